package androidx.fragment.app;

/** Stand-in for the support library's Fragment: only its text form is used. */
public class Fragment {
}
