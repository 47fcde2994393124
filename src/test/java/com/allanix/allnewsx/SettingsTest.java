/*
 * Checks the settings screen by clicking preferences in SettingsFragment and reading the next
 * intent the activity started. setUp builds the activity fresh for each test and takes the
 * fragment from settings_container. click idles the main looper after the click so anything it
 * posted has run, then pops the next started intent, or null when there was none. STORE is the
 * store page for the app's package, expected from the rate dialog, the share text and the app page
 * entry.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.allanix.allnewsx";
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private Intent click(String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateShowsTheDialogWhoseRateButtonOpensTheStorePage() {
        // Rate starts nothing by itself; it opens a Thank You dialog, and only its positive Rate
        // button starts the store page.
        assertNull(click("prefRate"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thank You", ((ShadowAlertDialog) shadowOf(dialog)).getTitle().toString());
        assertEquals("Rate", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void shareStartsAChooserOfPlainText() {
        // Share wraps an ACTION_SEND of plain text in a chooser, so the send intent is read back
        // from the chooser's EXTRA_INTENT.
        Intent chooser = click("prefShare");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("News", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the store address followed by two newlines.
        assertEquals("All Apps in One App, Save lots of phone storage\nDownload it from Play Store\n"
                + STORE + "\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagesOpenTheirAddresses() {
        String[][] pages = {
                {"prefDevPage", "https://play.google.com/store/apps/developer?id=Sample+Publisher"},
                {"prefAppPage", STORE},
                {"prefPrivacy", "https://privacy-policy.example/p/privacy-policy.html"}};
        // Each click pops its own started intent, so one activity checks all three pages in turn;
        // the key is the assertion message, naming the page that failed.
        for (String[] page : pages) {
            Intent view = click(page[0]);
            assertEquals(page[0], Intent.ACTION_VIEW, view.getAction());
            assertEquals(page[0], page[1], view.getDataString());
        }
    }
}
