/*
 * Maps the library fragment's accessors onto the platform PreferenceFragment's own calls.
 */
package b.q;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;

/** Stand-in for the support library's preference fragment on the platform's PreferenceFragment. */
public class f extends PreferenceFragment {
    /** The context, which must be there. */
    public Context j0() {
        // Gives null when the fragment is not attached, where the library's must-be-present
        // accessors throw.
        return getActivity();
    }

    public String x(int resId) {
        return getString(resId);
    }

    public void t0(Intent intent) {
        startActivity(intent);
    }

    public Context m() {
        return getActivity();
    }

    /** The activity, which must be there. */
    public Activity i0() {
        // Like j0, gives null when detached instead of throwing.
        return getActivity();
    }
}
