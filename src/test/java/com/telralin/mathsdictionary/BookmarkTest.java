/*
 * Drives the bookmarks screen from an empty list through adding three words, opening one and
 * deleting all, then pressing the up button. Bookmarks are made on detail screens opened from the
 * launcher. The bookmarks screen only sees them after a pause and resume reloads its cursor, and
 * that reload also closes the old cursor.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telralin.mathsdictionary.activities.BookmarkActivity;
import com.telralin.mathsdictionary.activities.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /**
     * Reads the word text of each row currently laid out, from top to bottom.
     */
    private static List<String> rows(BookmarkActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerviewBookmark);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.list.getChildCount(); i++) {
            words.add(((TextView) list.list.getChildAt(i).findViewById(R.id.tvWordBookmark)).getText().toString());
        }
        return words;
    }

    private static void bookmark(Activity main, String text) throws InterruptedException {
        StartTest.openDetail(main, text).findViewById(R.id.btnBookmark).performClick();
        // the bookmark's date is kept to the millisecond
        Thread.sleep(5);
    }

    @Test
    public void bookmarksScreenListsNewestFirstOpensAndDeletes() throws Exception {
        Activity main = StartTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_bookmarks);
        ActivityController<BookmarkActivity> controller =
                Robolectric.buildActivity(BookmarkActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BookmarkActivity bookmarks = controller.get();
        View empty = bookmarks.findViewById(R.id.bookmarkEmptyTV);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The three are bookmarked in this order with distinct stamps, so newest first lists them
        // reversed; each fragment picks its first match, circum giving Circumference.
        bookmark(main, "circum");
        bookmark(main, "parab");
        bookmark(main, "pi");
        Cursor before = bookmarks.bookmarkAdapter.cursor;
        // Resuming must swap in a fresh cursor and close the one read before.
        controller.pause().resume();
        assertTrue(before.isClosed());
        assertEquals(List.of("Pi", "Parabola", "Circumference"), rows(bookmarks));
        // The empty label is made INVISIBLE, not GONE, once rows exist.
        assertEquals(View.INVISIBLE, empty.getVisibility());

        RecyclerView list = bookmarks.findViewById(R.id.recyclerviewBookmark);
        // Row 1 is Parabola; tapping it must start the detail screen with the word and its stored
        // definition as extras.
        list.list.getChildAt(1).performClick();
        Intent detail = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Parabola", detail.getStringExtra("WORD"));
        assertTrue(detail.getStringExtra("DEFINITION").startsWith("The U-shaped curve"));

        // Deleting refreshes the list at once, with no resume; the rows shift up, so row 0 is
        // tapped twice to clear Pi and then Circumference.
        list.list.getChildAt(1).findViewById(R.id.btnDeleteBookmark).performClick();
        assertEquals(List.of("Pi", "Circumference"), rows(bookmarks));
        list.list.getChildAt(0).findViewById(R.id.btnDeleteBookmark).performClick();
        list.list.getChildAt(0).findViewById(R.id.btnDeleteBookmark).performClick();
        assertEquals(List.of(), rows(bookmarks));
        // The empty label is checked after a resume, when the screen rereads its cursor.
        controller.pause().resume();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Home in the action bar finishes the screen.
        shadowOf(bookmarks).clickMenuItem(android.R.id.home);
        assertTrue(bookmarks.isFinishing());
    }
}
