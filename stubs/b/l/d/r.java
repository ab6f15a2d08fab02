package b.l.d;

import android.app.FragmentManager;

/** Stand-in for the support library's fragment manager: hands on to the platform's. */
public class r {
    public final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }
}
