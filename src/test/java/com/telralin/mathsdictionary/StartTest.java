/*
 * Provides launch and navigation helpers for the other tests and checks the launcher's search.
 * launch finds the launcher activity from the manifest through the package manager, so tests
 * follow whatever activity the app starts with. openDetail types a search, taps the top row and
 * builds the detail screen from the intent that tap started. rows reads the word of each laid-out
 * row.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telralin.mathsdictionary.activities.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as its launcher starts it: run alone, it prints the words listed for a search. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the class by its name and checks that it is an Activity before building it.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    /** Types the text in the launcher's search, taps the first row and opens the detail it asks for. */
    public static DetailActivity openDetail(Activity main, String text) {
        ((EditText) main.findViewById(R.id.searchField)).setText(text);
        ((RecyclerView) main.findViewById(R.id.recyclerviewDictionary)).list.getChildAt(0).performClick();
        // Takes the intent the row tap started rather than building one, so the detail screen gets
        // exactly the extras the list sends.
        Intent detail = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    public static List<String> rows(RecyclerView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.list.getChildCount(); i++) {
            TextView text = list.list.getChildAt(i).findViewById(R.id.wordText);
            words.add(text.getText().toString());
        }
        return words;
    }

    @Test
    public void launcherListsWordsThatContainTheTypedText() throws Exception {
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recyclerviewDictionary);
        EditText search = main.findViewById(R.id.searchField);
        System.out.println("All words: " + rows(list));
        // An empty search lists every word, 37 of them.
        assertEquals(37, rows(list).size());

        search.setText("TRI");
        System.out.println("Words with \"TRI\": " + rows(list));
        // Matching ignores case and finds the text anywhere in the word, so TRI matches Matrix as
        // well as Triangle.
        assertEquals(List.of("Matrix", "Triangle"), rows(list));

        search.setText("ertex");
        assertEquals(1, rows(list).size());
        search.setText("zzz");
        // No match leaves the list empty, and clearing the field brings all the words back.
        assertEquals(0, rows(list).size());
        search.setText("");
        assertEquals(37, rows(list).size());

        // a tap opens the detail of that row, wherever the shared cursor was last bound
        search.setText("an");
        list.list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Under the search "an", row 0 is Acute angle with ID 1, and its definition extra keeps
        // the HTML entities exactly as stored.
        assertEquals("Acute angle", detail.getStringExtra("WORD"));
        assertEquals("1", detail.getStringExtra("ID"));
        assertEquals("An angle that is greater than 0&deg; and less than 90&deg;.", detail.getStringExtra("DEFINITION"));
    }
}
