/*
 * Keeps the ad preferences and a count of list taps in static fields that every screen shares.
 * initialize must run before setUpBanner, because adPrefs is only assigned there. When the banner
 * loads, the screen's list is handed on to a ScrollAdListener.
 */
package app.shared.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public class AdHelper {
    public static SharedPreferences adPrefs;
    // Taps on list rows, counted for the ads.
    public static int clickCount;

    public static void initialize(Activity activity) {
        adPrefs = activity.getSharedPreferences("Ad Prefs", Context.MODE_PRIVATE);
    }

    /**
     * While the stored ExpiryDate lies ahead the banner is destroyed and hidden; otherwise it
     * loads and the list is kept clear of it.
     */
    public static void setUpBanner(Activity activity, AdView adView, RecyclerView recyclerView) {
        // A missing ExpiryDate reads as -1, which is never ahead of the clock, so by default the
        // banner loads.
        if (adPrefs.getLong("ExpiryDate", -1) > System.currentTimeMillis()) {
            adView.a();
            adView.setVisibility(View.GONE);
        } else {
            adView.b(new c.c.b.a.a.d.a_2().a());
            adView.setAdListener(new ScrollAdListener(recyclerView, activity));
        }
    }

    public static void registerClick() {
        clickCount++;
    }
}
