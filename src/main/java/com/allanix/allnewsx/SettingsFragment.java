/*
 * Builds the preference screen from R.xml.preference and binds five preference keys to click
 * handlers. These open a rating dialog, a share chooser, the developer's store page, this app's
 * store page and a privacy policy page. Each handler returns true so the preference framework
 * treats the click as handled.
 */
package com.allanix.allnewsx;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.news.core.RateClickListener;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference,rootKey);

        Preference prefRate=findPreference("prefRate");
        prefRate.setOnPreferenceClickListener(this::showRatingDialog);

        Preference prefShare=findPreference("prefShare");
        prefShare.setOnPreferenceClickListener(this::shareApp);


        Preference prefDevPage=findPreference("prefDevPage");
        prefDevPage.setOnPreferenceClickListener(this::openDeveloperPage);


        Preference prefAppPage=findPreference("prefAppPage");
        prefAppPage.setOnPreferenceClickListener(this::openAppPage);


        Preference prefPrivacy=findPreference("prefPrivacy");
        prefPrivacy.setOnPreferenceClickListener(this::openPrivacyPolicy);

    }

    /**
     * The dialog shows a custom rating-bar layout, and its "Rate" button is handled by
     * RateClickListener. The buttons are recoloured only after show(), because AlertDialog creates
     * its buttons when the dialog is shown.
     */
    public boolean showRatingDialog(Preference preference) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this.requireContext());
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.rating_bar_layout,null));
        builder.setTitle("Thank You");
        builder.setMessage("If you find this app useful, please rate it on play store");
        builder.setPositiveButton("Rate", new RateClickListener(this));

        AlertDialog dialog=builder.create();
        dialog.show();

        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().
                getColor(R.color.colorPrimaryDark));
        (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTextColor(getResources().
                getColor(R.color.colorPrimaryDark));


        return true;
    }

    /**
     * The share text includes a store link built from APPLICATION_ID, so it follows whatever
     * package id the build uses. Any exception while building or starting the chooser ends in an
     * "Error while Sharing" toast.
     */
    public boolean shareApp(Preference preference) {

        try {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "All Apps in One App, Save lots of phone storage\n"
                    +"Download it from Play Store\n"
                    +"https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID+ "\n\n";
            String shareSub = getString(R.string.app_name);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity( Intent.createChooser(sendIntent, "Share With"));
        } catch(Exception e) {
            Toast.makeText(getActivity().getApplicationContext(),"Error while Sharing",Toast.LENGTH_SHORT).show();
        }

        return true;

    }


    /**
     * Uses ACTION_VIEW with a web URI, so the system picks a store app or browser to show it.
     */
    public boolean openDeveloperPage(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
        startActivity(intent);
        return true;
    }

    public boolean openAppPage(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store link is built from APPLICATION_ID, as in shareApp, so it always names the
        // installed package.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+BuildConfig.APPLICATION_ID));
        startActivity(intent);
        return true;
    }

    public boolean openPrivacyPolicy(Preference preference) {

        // Like the other link handlers, this sends a plain ACTION_VIEW intent with no chooser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacy-policy.example/p/privacy-policy.html"));
        startActivity(intent);

        return true;
    }
}
