/*
 * Every call goes straight to the platform ActionBar; the library's own bar is not used.
 */
package b.b.k;

import android.app.ActionBar;

/** Stand-in for the support library's action bar: wraps the platform's action bar. */
public class a {
    public final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the up arrow. */
    public void n(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
