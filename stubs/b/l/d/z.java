/*
 * Forwards replace and commit to a platform FragmentTransaction, so it takes android.app.Fragment
 * rather than the library's Fragment.
 */
package b.l.d;

import android.app.Fragment;
import android.app.FragmentTransaction;

/** Stand-in for the support library's fragment transaction: hands on to the platform's. */
public class z {
    public final FragmentTransaction transaction;

    public z(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragment in the container. */
    public z e(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Commits. */
    public int c() {
        return transaction.commit();
    }
}
