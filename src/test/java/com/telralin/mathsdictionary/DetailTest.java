/*
 * Checks the word detail screen opened from launcher searches: the rendered text and default
 * styling, the bookmark toggle, speech with a fresh engine on each tap, and sharing. The speech
 * tests call the engine's init callback by hand through the Robolectric shadow. So what is spoken,
 * and which toast shows, depend on the status passed in and on which languages were added as
 * available.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telralin.mathsdictionary.activities.DetailActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Converts sp to pixels with the screen's metrics, because getTextSize reports pixels.
     */
    private static float sp(DetailActivity activity, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void showsRenderedWordAndDefinitionAndGoesBack() throws Exception {
        DetailActivity detail = StartTest.openDetail(StartTest.launch(), "expo");
        TextView definition = detail.findViewById(R.id.tvWordDefinition);
        assertEquals("Exponent", ((TextView) detail.findViewById(R.id.tvWordDetail)).getText().toString());
        // The definition is rendered rather than shown raw, and the result holds exactly one
        // superscript span.
        assertTrue(definition.getText().toString().startsWith("In an, the number n"));
        assertEquals(1, ((Spanned) definition.getText()).getSpans(0, definition.length(), SuperscriptSpan.class).length);
        // 18 sp and sans-serif are what the screen uses when no settings are stored.
        assertEquals(sp(detail, 18), definition.getTextSize(), 0.01);
        assertEquals(Typeface.create("sans-serif", Typeface.NORMAL), definition.getTypeface());

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        // A second screen is needed because the first one is already finishing; the back press
        // must finish it too.
        DetailActivity again = StartTest.openDetail(StartTest.launch(), "expo");
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void bookmarkButtonAddsAndRemovesTheBookmark() throws Exception {
        DetailActivity detail = StartTest.openDetail(StartTest.launch(), "radius");
        ImageButton button = detail.findViewById(R.id.btnBookmark);
        // The ID extra the launcher passed is the key the helper checks bookmarks by.
        String id = detail.getIntent().getStringExtra("ID");

        button.performClick();
        assertTrue(detail.dbHelper.isBookmarked(id));
        assertEquals(R.drawable.ic_bookmark_fill, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast());
        // a bookmarked word opens with the filled icon
        DetailActivity reopened = StartTest.openDetail(StartTest.launch(), "radius");
        ImageButton reopenedButton = reopened.findViewById(R.id.btnBookmark);
        assertEquals(R.drawable.ic_bookmark_fill, shadowOf(reopenedButton.getDrawable()).getCreatedFromResId());

        // A second tap on the same button deletes the bookmark, and the icon and toast flip back.
        button.performClick();
        assertFalse(detail.dbHelper.isBookmarked(id));
        assertEquals(R.drawable.ic_bookmark_border, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Bookmark Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakButtonReadsWordAndDefinitionAloud() throws Exception {
        DetailActivity detail = StartTest.openDetail(StartTest.launch(), "median");
        // Marks US English available, so the language check after init passes and no warning toast
        // appears.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        detail.findViewById(R.id.textToSpeech).performClick();
        TextToSpeech first = detail.textToSpeech;
        ShadowTextToSpeech engine = shadowOf(first);
        // The shadow engine waits for the test to call its init listener; passing SUCCESS runs the
        // speaking path.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The word, a space, two line breaks and then the definition are spoken as one utterance.
        assertEquals("Median \n\nThe middle value of an ordered set of values.", engine.getLastSpokenText());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.textToSpeech).performClick();
        // A second tap shuts the first engine down before creating another.
        assertTrue(shadowOf(first).isShutdown());
        shadowOf(detail.textToSpeech).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("TTS Initialization failed!", ShadowToast.getTextOfLatestToast());

        // Pausing stops and shuts down whichever engine is current.
        detail.onPause();
        assertTrue(shadowOf(detail.textToSpeech).isStopped());
        assertTrue(shadowOf(detail.textToSpeech).isShutdown());
    }

    @Test
    public void speakWithoutTheLanguageSpeaksThenWarns() throws Exception {
        DetailActivity detail = StartTest.openDetail(StartTest.launch(), "vector");
        detail.findViewById(R.id.textToSpeech).performClick();
        shadowOf(detail.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Vector \n\nA quantity with both size and direction.", shadowOf(detail.textToSpeech).getLastSpokenText());
        // With no language added, speech still runs and the unsupported-language toast follows it.
        assertEquals("The Language is not supported!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsWordDefinitionAndStoreLink() throws Exception {
        DetailActivity detail = StartTest.openDetail(StartTest.launch(), "hypot");
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the word, a blank line, a line with the store link, another blank
        // line, then the definition as plain text.
        assertEquals("Hypotenuse\n\nDefinition From Maths Dictionary http://play.google.com/store/apps/details?id="
                + "com.telralin.mathsdictionary\n\nThe longest side of a right-angled triangle, opposite the right angle: "
                + "c2 = a2 + b2.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
