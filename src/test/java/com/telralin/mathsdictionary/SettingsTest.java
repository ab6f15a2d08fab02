/*
 * Checks the settings screen opened from the launcher menu. It covers font size and typeface
 * reaching the lists and detail screen, and the dark-theme switch applying at once and again after
 * a restart. It also covers the rows that open links, mail and the about dialog. Preferences are
 * tapped through the fragment's list the way a user would tap them. The main looper is then idled
 * so posted work and any recreation finish before the next read. The static n.mode is reset by
 * hand to begin as a new process would.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.n;

import com.telralin.mathsdictionary.activities.DetailActivity;
import com.telralin.mathsdictionary.preference.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the launcher's settings item and builds the activity from the intent that click
     * started.
     */
    private ActivityController<SettingsActivity> open(Activity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static SettingsActivity.SettingsFragment fragment(Activity settings) {
        // The fragment sits in the activity's content view and is found through the framework
        // fragment manager.
        return (SettingsActivity.SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference as the user does, on its row of the screen's list. */
    private static void tap(Activity settings, int keyId) {
        SettingsActivity.SettingsFragment fragment = fragment(settings);
        ListView rows = fragment.getView().findViewById(android.R.id.list);
        // Takes the preference's order as its row position, which assumes the rows follow that
        // order with nothing in between.
        int position = fragment.getPreferenceScreen().findPreference(settings.getString(keyId)).getOrder();
        // Builds the row view for that position and clicks it, as the list would for a touch.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean night(Activity activity) {
        // Masks uiMode down to its night bits; UI_MODE_NIGHT_YES means the dark configuration is
        // in force.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fontSizeAndTypefaceShowOnDetailAndLists() throws Exception {
        SettingsActivity settings = open(StartTest.launch()).get();
        ((ListPreference) fragment(settings).findPreference(settings.getString(R.string.key_font_size))).setValue("26");
        ((ListPreference) fragment(settings).findPreference(settings.getString(R.string.key_typeface))).setValue("serif");

        // A new launcher reads the values saved just above; ListPreference.setValue writes them to
        // the default preferences.
        Activity main = StartTest.launch();
        RecyclerView list = main.findViewById(R.id.recyclerviewDictionary);
        TextView row = list.list.getChildAt(0).findViewById(R.id.wordText);
        Typeface serif = Typeface.create("serif", Typeface.NORMAL);
        // Guards that serif and sans-serif differ here, so the next check could not pass on the
        // default alone.
        assertNotEquals(Typeface.create("sans-serif", Typeface.NORMAL), serif);
        assertEquals(serif, row.getTypeface());
        DetailActivity detail = StartTest.openDetail(main, "mode");
        TextView word = detail.findViewById(R.id.tvWordDetail);
        // The word title is 26 sp, converted with the same metrics the screen uses.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, detail.getResources().getDisplayMetrics()), word.getTextSize(), 0.01);
        assertEquals(serif, word.getTypeface());
    }

    @Test
    public void darkThemeSwitchTakesEffectAtOnceAndAfterRestart() throws Exception {
        ActivityController<SettingsActivity> controller = open(StartTest.launch());
        // The screen starts in light mode while nothing is saved.
        assertFalse(night(controller.get()));
        tap(controller.get(), R.string.key_dark_theme);
        // Right after the tap the static mode holds 2, the same dark value AppPrefs.applyTheme
        // passes.
        assertEquals(2, n.mode);
        // controller.get() is read again because the activity may have been recreated for the new
        // mode.
        SettingsActivity recreated = controller.get();
        assertTrue(night(recreated));
        assertTrue(((SwitchPreference) fragment(recreated).findPreference(recreated.getString(R.string.key_dark_theme))).isChecked());
        // A newly opened detail screen comes up dark as well.
        assertTrue(night(StartTest.openDetail(StartTest.launch(), "cube")));

        // a restart begins in the system's mode; the saved switch turns the night mode on
        n.mode = -1;
        // With the switch saved on, the launcher turns night mode back on while it is created.
        Activity main = StartTest.launch();
        assertTrue(night(main));
        controller = open(main);
        tap(controller.get(), R.string.key_dark_theme);
        // Turning the switch off leaves the light value 1.
        assertEquals(1, n.mode);
        assertFalse(night(controller.get()));
        assertFalse(night(StartTest.launch()));

        // Up finishes the settings screen.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aboutFeedbackAndPrivacyStartTheirIntents() throws Exception {
        SettingsActivity settings = open(StartTest.launch()).get();
        // The privacy row opens its page with a view intent.
        tap(settings, R.string.key_privacy_policy);
        assertEquals("https://blog.example/p/privacy-policy.html", started(settings).getDataString());

        tap(settings, R.string.key_feedback);
        // Feedback goes through a chooser that wraps a SENDTO intent with a mailto URI, so only
        // mail apps are offered.
        Intent mail = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@blog.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body carries the app name and version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Name: Maths Dictionary \n App Version : 1.0"));

        tap(settings, R.string.key_about);
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog shows the app version.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.fb).performClick();
        // By default each social link first targets its app's own URI or package.
        assertEquals("fb://page/000000000000000", started(settings).getDataString());
        about.findViewById(R.id.insta).performClick();
        Intent insta = started(settings);
        assertEquals("http://instagram.com/_u/examplepage", insta.getDataString());
        assertEquals("com.instagram.android", insta.getPackage());
        about.findViewById(R.id.website).performClick();
        assertEquals("https://blog.example/", started(settings).getDataString());
        about.findViewById(R.id.email).performClick();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) started(settings).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // with no app for the links, the web pages open; with no mail app, a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity fails for intents that nothing resolves, so only
        // the browser registered here for http views can take a link.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        about.findViewById(R.id.fb).performClick();
        // With no app for the social URIs, the web page fallback opens in the browser instead.
        assertEquals("http://facebook.com/examplepage", started(settings).getDataString());
        about.findViewById(R.id.insta).performClick();
        assertEquals("http://instagram.com/examplepage", started(settings).getDataString());
        about.findViewById(R.id.email).performClick();
        // No activity takes the mail intent, so a toast reports it instead of a crash.
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.bt_close).performClick();
        // The close button dismisses the dialog.
        assertFalse(about.isShowing());
    }
}
