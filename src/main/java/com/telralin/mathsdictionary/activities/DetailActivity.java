/*
 * Shows one dictionary entry received through the ID, WORD and DEFINITION intent extras, rendering
 * word and definition as HTML in the user's typeface and font size, and lets the user bookmark,
 * hear or share it. onCreate applies the theme, decides on the banner ad, binds the views and sets
 * the bookmark icon from DictionaryDbHelper.isBookmarked. Each bookmark tap asks the database
 * again and either deletes or inserts the row. speakWord builds a new TextToSpeech engine per tap,
 * which onPause stops and shuts down. Speaking and sharing read the displayed text, not the raw
 * extras.
 */
package com.telralin.mathsdictionary.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.db.DictionaryDbHelper;
import app.shared.core.util.AdHelper;
import app.shared.core.util.AppPrefs;
import app.shared.core.util.ScrollAdListener;
import app.util.Strings;
import base.common.util.intent.IntentHelper;

import b.b.k.l;

import com.telralin.mathsdictionary.R;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class DetailActivity extends l {

    public TextView wordTextView, definitionTextView;
    public DictionaryDbHelper dbHelper;
    public TextToSpeech textToSpeech;

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppPrefs.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        if (r() != null) {
            r().n(true);
        }

        // Ad Config
        AdView adView = findViewById(R.id.adViewDetail);
        ScrollView scrollView = findViewById(R.id.scrollView);
        // A stored ExpiryDate in epoch milliseconds that is later than now hides the banner
        // instead of loading it; a missing key reads as -1, which is always in the past, so the ad
        // loads. For example, an expiry one hour ahead keeps the ad hidden for that hour.
        AdHelper.adPrefs = getSharedPreferences("Ad Prefs", MODE_PRIVATE);
        if(AdHelper.adPrefs.getLong("ExpiryDate", -1) > System.currentTimeMillis()){
            adView.a();
            adView.setVisibility(View.GONE);
        } else {
            adView.b(new c.c.b.a.a.d.a_2().a());
            adView.setAdListener(new ScrollAdListener(scrollView, DetailActivity.this));
        }


        dbHelper = new DictionaryDbHelper(this);

        //get the intent extras "id", "word" and "definition"
        String wordId = getIntent().getStringExtra("ID");
        String word = getIntent().getStringExtra("WORD");
        String definition = getIntent().getStringExtra("DEFINITION");

        // Bind the view
        wordTextView = findViewById(R.id.tvWordDetail);
        definitionTextView = findViewById(R.id.tvWordDefinition);
        ImageButton bookmarkBtn = findViewById(R.id.btnBookmark);
        ImageButton speakButton = findViewById(R.id.textToSpeech);


        // Check status of Bookmark and change icon accordingly
        if (dbHelper.isBookmarked(wordId))
            bookmarkBtn.setImageResource(R.drawable.ic_bookmark_fill);

        Typeface typeface = AppPrefs.getTypeface(this);
        // The font size is kept as a string preference defaulting to "18", which Float.valueOf
        // turns into 18f and both views then use in sp; a value that is not a number makes
        // Float.valueOf throw NumberFormatException. The preferences object is also stored in
        // AppPrefs.preferences.
        String textSizeStr = (AppPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this))
                .getString(getString(R.string.key_font_size), "18");
        float textSize = Float.valueOf(textSizeStr);

        wordTextView.setText(Html.fromHtml(word));
        wordTextView.setTypeface(typeface);
        wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        definitionTextView.setText(Html.fromHtml(definition));
        definitionTextView.setTypeface(typeface);
        definitionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Set onClick Listener on Bookmark Button
        bookmarkBtn.setOnClickListener(v -> DetailActivity.this.toggleBookmark(wordId, bookmarkBtn, word, definition, v));

        // Text-To-Speech
        speakButton.setOnClickListener(this::speakWord);

    }

    public void toggleBookmark(String wordId, ImageButton bookmarkBtn, String word, String definition, View view){
        // Bookmark state is read from the database on every tap rather than cached, so repeated
        // taps alternate between delete and insert and the icon follows the stored row. The insert
        // fills only the id, word and definition columns.
        if(dbHelper.isBookmarked(wordId)){
            dbHelper.deleteBookmark(wordId);
            bookmarkBtn.setImageResource(R.drawable.ic_bookmark_border);
            Toast.makeText(this.getApplicationContext(), "Bookmark Deleted", Toast.LENGTH_LONG).show();
        }
        else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", wordId);
            values.put("word", word);
            values.put("definition", definition);
            db.insert("bookmark", null, values);

            bookmarkBtn.setImageResource(R.drawable.ic_bookmark_fill);

            Toast.makeText(this.getApplicationContext(), "Bookmark Added", Toast.LENGTH_LONG).show();
        }
    }

    public void speakWord(View view){
        // The text comes from the views, so HTML markup has already been turned into plain text;
        // the " \n\n" literal is passed between the word and the definition.
        String text = Strings.concatThree(wordTextView.getText().toString(), " \n\n", definitionTextView.getText().toString());

            // A new engine is created on every tap, after the previous one is shut down. Its
            // initialisation is asynchronous, so speaking happens only inside this callback.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech =  new TextToSpeech(getApplicationContext(), (status)->
            {
                if(status == TextToSpeech.SUCCESS) {
                    // Speech is attempted whatever setLanguage reports; a missing or unsupported
                    // US English voice only adds a toast afterwards. QUEUE_FLUSH drops anything
                    // this engine still had queued.
                    int languageResult = textToSpeech.setLanguage(Locale.US);
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getApplicationContext(), "The Language is not supported!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if(itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_share) {
            // The shared text is the word, a blank line, a credit line with the app name and a
            // store link built from getPackageName(), another blank line, then the definition.
            IntentHelper.shareText(this, wordTextView.getText().toString() + "\n\nDefinition From " +
                    getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" +
                    getPackageName() + "\n\n" + definitionTextView.getText().toString());

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Stopping and shutting down here keeps speech from continuing after the screen leaves the
        // foreground and releases the engine.
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();

    }

}
