/*
 * Runs the launcher screen: the theme is applied before the activity is created, and every change
 * in the search field replaces the adapter's cursor with the database's matches and rebinds the
 * list. The menu opens bookmarks or settings. The cursor lives on the adapter but is managed here,
 * and it is closed before each new query. The empty search at startup fills the list with every
 * word.
 */
package com.telralin.mathsdictionary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DictionaryDbHelper;
import app.shared.core.util.AppPrefs;
import app.ui.adapters.DictionaryAdapter;

import b.b.k.l;

import com.telralin.mathsdictionary.R;
import com.telralin.mathsdictionary.preference.SettingsActivity;

public class MainActivity extends l {

    public DictionaryDbHelper dbHelper;
    public DictionaryAdapter dictionaryAdapter;
    public RecyclerView dictionaryRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the saved choice is set before the activity and its
        // layout are created.
        AppPrefs.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new DictionaryDbHelper(this);
        dictionaryAdapter = new DictionaryAdapter(this);
        dictionaryRecyclerView = findViewById(R.id.recyclerviewDictionary);
        dictionaryRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));

        EditText searchField = findViewById(R.id.searchField);
        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Fires after every edit, including clearing the field, which then searches with
                // an empty string.
                search(s.toString());
            }
        });
        search("");
    }

    public final void search(String text) {
        // Null only before the first search; after that the old cursor is closed before the new
        // one takes its place.
        if (dictionaryAdapter.cursor != null) {
            dictionaryAdapter.cursor.close();
        }
        dictionaryAdapter.cursor = dbHelper.search(text);
        // Setting the adapter again makes the list rebind all rows from the new cursor.
        dictionaryRecyclerView.setAdapter(dictionaryAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmarks) {
            startActivity(new Intent(this, BookmarkActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
