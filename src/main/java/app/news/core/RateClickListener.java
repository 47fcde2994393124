/*
 * Sends every click to fragment.openAppPage with a null argument, ignoring the dialog and which
 * button was pressed, so whichever button it is attached to opens the page.
 */
package app.news.core;

import android.content.DialogInterface;

import com.allanix.allnewsx.SettingsFragment;

/**
 * The rating dialog's Rate button: opens the app's store page, as the App page setting does.
 */
public class RateClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public RateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openAppPage(null);
    }
}
