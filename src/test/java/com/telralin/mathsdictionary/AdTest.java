/*
 * Checks the banners on the detail and bookmarks screens under both expiry cases, and checks the
 * list tap counter. openScreens bookmarks a word first so the bookmarks list has a row. It then
 * idles the main looper so posted work has run before the views are read. Results come back as
 * banner and content pairs.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.util.AdHelper;

import com.google.android.gms.ads.AdView;
import com.telralin.mathsdictionary.activities.BookmarkActivity;
import com.telralin.mathsdictionary.activities.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /** Opens a detail screen and the bookmarks screen; returns {banner, content} of each. */
    private static View[] openScreens() throws Exception {
        Activity main = StartTest.launch();
        DetailActivity detail = StartTest.openDetail(main, "angle");
        detail.findViewById(R.id.btnBookmark).performClick();
        shadowOf(main).clickMenuItem(R.id.action_bookmarks);
        // Builds the bookmarks screen from the intent the menu click started, as the system would.
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return new View[]{detail.findViewById(R.id.adViewDetail), detail.findViewById(R.id.scrollView),
                bookmarks.findViewById(R.id.adViewBookmark), bookmarks.findViewById(R.id.recyclerviewBookmark)};
    }

    @Test
    public void bannersLoadAndKeepTheContentClearWithoutExpiry() throws Exception {
        // An expiry one minute in the past means no ad-free period, so banners load; commit writes
        // synchronously, so the value is in place before the screens read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ad Prefs", Context.MODE_PRIVATE).edit()
                .putLong("ExpiryDate", System.currentTimeMillis() - 60_000).commit();
        View[] screens = openScreens();
        // Steps by two through the pairs: an even index is a banner, the odd index after it is
        // that screen's content.
        for (int i = 0; i < screens.length; i += 2) {
            AdView banner = (AdView) screens[i];
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("Ad", banner.getText().toString());
            // The bottom padding must equal the banner's layout height, so the content ends where
            // the banner begins.
            assertEquals(banner.getLayoutParams().height, screens[i + 1].getPaddingBottom());
        }
    }

    @Test
    public void bannersAreGoneWhileTheExpiryLiesAhead() throws Exception {
        // One hour ahead puts the present inside the ad-free period.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ad Prefs", Context.MODE_PRIVATE).edit()
                .putLong("ExpiryDate", System.currentTimeMillis() + 3_600_000).commit();
        View[] screens = openScreens();
        for (int i = 0; i < screens.length; i += 2) {
            AdView banner = (AdView) screens[i];
            assertEquals(View.GONE, banner.getVisibility());
            assertTrue(banner.destroyed);
            assertEquals("", banner.getText().toString());
            // With no load there is no padding, so the content keeps a zero bottom padding.
            assertEquals(0, screens[i + 1].getPaddingBottom());
        }
    }

    @Test
    public void listTapsAreCounted() throws Exception {
        int before = AdHelper.clickCount;
        View[] screens = openScreens();
        // Opening the detail already tapped one row in the launcher list, so the count has risen
        // by one.
        assertEquals(before + 1, AdHelper.clickCount);
        ((RecyclerView) screens[3]).list.getChildAt(0).performClick();
        assertEquals(before + 2, AdHelper.clickCount);
    }
}
