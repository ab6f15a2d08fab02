/*
 * Hosts the settings screen: onCreate pairs a new SettingsFragment with android.R.id.content, and
 * the fragment loads R.xml.preferences and attaches handlers to four preferences found by their
 * key_* string resources. Changing the dark-theme preference rebuilds the screen, and feedback
 * opens an email composer prefilled with device details. Privacy policy opens a web page, and
 * about shows a dialog of contact links. The feedback preference and the dialog's email button
 * both go through sendFeedbackEmail.
 */
package com.telralin.mathsdictionary.preference;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import android.preference.Preference;

import base.common.util.intent.IntentHelper;

import b.b.k.l;
import b.b.k.n;
import b.l.d.r;
import b.l.d.z;
import b.q.f;

import com.telralin.mathsdictionary.R;

import java.util.Objects;

public class SettingsActivity extends l {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Objects.requireNonNull(r()).n(true);
        r fragmentManager = m();
        z fragmentTransaction = new b.l.d.a_2(fragmentManager);
        fragmentTransaction.e(android.R.id.content, new SettingsFragment());
        fragmentTransaction.c();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public static class SettingsFragment extends f {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            findPreference(x(R.string.key_dark_theme)).setOnPreferenceChangeListener(this::onThemeChanged);
            findPreference(x(R.string.key_feedback)).setOnPreferenceClickListener(this::onFeedbackClick);
            findPreference(x(R.string.key_privacy_policy)).setOnPreferenceClickListener(this::onPrivacyPolicyClick);
            findPreference(x(R.string.key_about)).setOnPreferenceClickListener(this::onAboutClick);
        }

        //for about app
        public boolean onAboutClick(Preference preference) {
            // The dialog has no title bar and can be cancelled with back; its window attributes
            // are copied, set to wrap content, and applied only after show().
            final Dialog dialog = new Dialog(j0());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_about);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(Objects.requireNonNull(window).getAttributes());
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView versionText = dialog.findViewById(R.id.tv_version);

            // The version here and the one in sendFeedbackEmail are separate literals, so a
            // version change must update both.
            versionText.setText(x(R.string.ver) + " 1.0");

            dialog.findViewById(R.id.fb).setOnClickListener(v -> {
               try {
                    // The app-scheme link is tried first; if no app can handle it,
                    // ActivityNotFoundException switches to the web address.
                    t0(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (ActivityNotFoundException e) {
                    t0(new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/examplepage")));
                }
            });

            dialog.findViewById(R.id.insta).setOnClickListener(v -> {
                Uri uri = Uri.parse("http://instagram.com/_u/examplepage");
                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to one package means it fails with
                    // ActivityNotFoundException when that app is absent, and the plain web profile
                    // is opened instead.
                    instagramIntent.setPackage("com.instagram.android");
                   try {
                        t0(instagramIntent);
                    } catch (ActivityNotFoundException e) {
                        t0(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplepage")));
                    }
            });

             dialog.findViewById(R.id.email).setOnClickListener(v -> sendFeedbackEmail());

             dialog.findViewById(R.id.website).setOnClickListener(v -> IntentHelper.openUrl(j0(), "https://blog.example/"));


             dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());

             dialog.show();
             dialog.getWindow().setAttributes(wlp);
               // Returning false leaves the click unconsumed, so the preference's default click
               // handling can still run; the privacy handler does the same, while feedback returns
               // true.
               return false;
        }



        public final void sendFeedbackEmail() {
            // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The recipient
            // comes from R.string.email_address, and the body records app name, version,
            // manufacturer, model and SDK level so reports can be matched to devices.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {x(R.string.email_address)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "--------------------------------------------------" +
                    " \n Please keep the following information " +
                    "\n --------------------------------------------------" +
                    " \n App Name: " + x(R.string.app_name) +
                    " \n App Version : 1.0" +
                    "\n Device Manufacturer : " + Build.MANUFACTURER +
                    " \n Device Model : " + Build.MODEL + "\n OS Version : " + Build.VERSION.SDK_INT +
                    "\n -------------------------------------------------- " +
                    "\n ");

            // If launching the chooser throws ActivityNotFoundException, a short toast is shown
            // instead.
            try {
                t0(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(m(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();

            }
        }

        public boolean onThemeChanged(Preference preference, Object newValue) {
                // newValue is cast to boolean, so this listener expects a Boolean-valued
                // preference; true passes 2 and false passes 1 to n.p. recreate() then builds the
                // screen again, and returning true lets the preference store the new value.
                if((boolean) newValue) {
                    n.p(2);
                } else {
                    n.p(1);
                }
                i0().recreate();
                return true;
        }

        public boolean onFeedbackClick(Preference preference) {
                sendFeedbackEmail();
                return true;
        }

        public boolean onPrivacyPolicyClick(Preference preference)
        {
                IntentHelper.openUrl(j0(), "https://blog.example/p/privacy-policy.html");
                return false;
        }

    }
}
