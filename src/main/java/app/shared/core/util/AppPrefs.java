/*
 * Reads the default shared preferences to give screens their chosen typeface and to apply the
 * saved dark-theme switch. Each call reloads preferences into the static field, so the field holds
 * whatever the last caller's context gave.
 */
package app.shared.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import b.b.k.n;

import com.telralin.mathsdictionary.R;

public class AppPrefs {
    public static SharedPreferences preferences;

    /** The typeface family chosen in settings, sans-serif when nothing is set. */
    public static Typeface getTypeface(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value goes straight to Typeface.create as a family name, so the typeface list
        // must hold names such as serif.
        String family = preferences.getString(context.getString(R.string.key_typeface), "sans-serif");
        return Typeface.create(family, Typeface.NORMAL);
    }

    /** Puts the saved dark-theme choice in force: 2 is dark, 1 light. */
    public static void applyTheme(Activity activity) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        n.p(preferences.getBoolean(activity.getString(R.string.key_dark_theme), false) ? 2 : 1);
    }
}
