/*
 * Pads the scrolling content by the banner's height once an ad loads, using the view and activity
 * kept from construction.
 */
package app.shared.core.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Once the banner has loaded, the scrolling content gets a bottom padding of the banner's height
 * so that its last lines are not hidden under the banner.
 */
public class ScrollAdListener extends AdListener {
    public static final int BANNER_HEIGHT_DP = 50;

    public View view;
    public Activity activity;

    public ScrollAdListener(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Converts 50 dp to pixels with the display density and truncates: at density 2.75 that is
        // 137.5, stored as 137.
        int bannerHeight = (int) (BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bannerHeight);
    }
}
