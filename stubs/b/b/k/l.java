/*
 * Extends the platform Activity rather than the library's FragmentActivity, so m() wraps the
 * platform fragment manager, with a fresh wrapper on each call. The night mode from n is forced
 * through an override configuration when the activity is attached, and mode -1 leaves the system's
 * setting in place.
 */
package b.b.k;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import b.l.d.r;

/**
 * Stand-in for the support library's activity base (AppCompatActivity) on the platform's
 * Activity: action bar wrapper, fragment manager, default back action and the night mode of
 * {@link n}.
 */
public class l extends Activity {
    /** The default back action. */
    public final BackDispatcher f = new BackDispatcher();

    public class BackDispatcher {
        public void a() {
            // Calls Activity.onBackPressed directly, so overrides in l or its subclasses are
            // skipped.
            l.super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (n.mode == 1 || n.mode == 2) {
            Configuration night = new Configuration();
            night.uiMode = n.mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            applyOverrideConfiguration(night);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode was changed after this activity was attached: it starts again in the new one.
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (n.mode == 2 && !night || n.mode == 1 && night) {
            // Posting lets onCreate finish before the activity is recreated.
            getWindow().getDecorView().post(this::recreate);
        }
    }

    public a r() {
        return getActionBar() == null ? null : new a(getActionBar());
    }

    public r m() {
        return new r(getFragmentManager());
    }
}
