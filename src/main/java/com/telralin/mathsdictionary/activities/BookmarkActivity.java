/*
 * Lists the user's bookmarks from the bookmark table, newest Date first, in a vertical
 * RecyclerView with a banner ad and an empty-state hint. onCreate creates the views, database
 * helper and adapter once. loadBookmarks then swaps a fresh query cursor into the adapter, and
 * updateEmptyView reads that adapter, so it must run after the load. onResume repeats both steps,
 * so bookmarks added or removed on other screens appear when the user returns.
 */
package com.telralin.mathsdictionary.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.BookmarkAdapter;
import app.db.DictionaryDbHelper;
import app.shared.core.util.AdHelper;

import b.b.k.l;

import com.telralin.mathsdictionary.R;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class BookmarkActivity extends l {

    public RecyclerView bookmarkRecyclerView;
    public BookmarkAdapter bookmarkAdapter;
    public DictionaryDbHelper dbHelper;
    public TextView emptyTextView;
    public AdView adView;

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        Objects.requireNonNull(r()).n(true);

        bookmarkRecyclerView = findViewById(R.id.recyclerviewBookmark);
        bookmarkRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));

        dbHelper = new DictionaryDbHelper(this);
        bookmarkAdapter = new BookmarkAdapter(BookmarkActivity.this);
        emptyTextView = findViewById(R.id.bookmarkEmptyTV);

        adView = findViewById(R.id.adViewBookmark);
        AdHelper.initialize(BookmarkActivity.this);
        AdHelper.setUpBanner(BookmarkActivity.this, adView,bookmarkRecyclerView);


        loadBookmarks();
        updateEmptyView();

    }

    public final void loadBookmarks(){
        Cursor cursor = null;
        try {
            // The opened database is also stored in dbHelper.database. If the query throws, the
            // stack trace is printed and the adapter is handed null.
            cursor = (dbHelper.database = dbHelper.getWritableDatabase()).rawQuery("SELECT * FROM bookmark ORDER BY Date DESC", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The previous cursor is closed before it is replaced, so each reload releases it; on the
        // first load there is none to close.
        if (bookmarkAdapter.cursor != null) {
            bookmarkAdapter.cursor.close();
        }
        bookmarkAdapter.cursor = cursor;
        // Setting the adapter again makes the RecyclerView drop its old item views and bind anew
        // from the new cursor.
        bookmarkRecyclerView.setAdapter(bookmarkAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBookmarks();
        AdHelper.setUpBanner(BookmarkActivity.this, adView,bookmarkRecyclerView);

        updateEmptyView();
    }

    // Show the empty hint only when the adapter has no items
    public final void updateEmptyView(){
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the screen's
        // arrangement does not shift when bookmarks appear or vanish.
        if(bookmarkAdapter.a() == 0)
            emptyTextView.setVisibility(View.VISIBLE);
        else
            emptyTextView.setVisibility(View.INVISIBLE);
    }
}
