/*
 * Checks the exit sheet that AppView shows when back has no web history: which native ad it draws
 * and what its exit button does to the opened sources. The AppViewTest helpers do the setup:
 * launch opens an AppView on the named sources, idle runs the main looper, and saved and shown
 * read back the stored list and the visible fragment. Ads reach the sheet either through static
 * served fields set before launch or by calling AppViewAdCallback and AppViewLoadListener
 * directly. Calling them directly lets a test order a Google failure, a Facebook fill and a late
 * Google fill while the sheet is open.
 */
package com.allanix.allnewsx;

import static com.allanix.allnewsx.AppViewTest.idle;
import static com.allanix.allnewsx.AppViewTest.launch;
import static com.allanix.allnewsx.AppViewTest.openedList;
import static com.allanix.allnewsx.AppViewTest.saved;
import static com.allanix.allnewsx.AppViewTest.shown;
import static com.allanix.allnewsx.AppViewTest.text;
import static org.junit.Assert.*;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.news.AppViewAdCallback;
import app.news.AppViewLoadListener;
import d.d.b.b.e.a.x4;

@RunWith(RobolectricTestRunner.class)
public class ExitSheetTest {

    /**
     * Shared Facebook content; its title, body and call to action are the texts the Facebook tests
     * expect on screen.
     */
    private static final NativeAdBase.Content FB = new NativeAdBase.Content("Advertiser", "FB body", "Social", "Open", "Sponsored");

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Back with no web history shows the exit sheet; returns its view. */
    private static View openSheet(AppView appView) {
        // The idle lets the sheet's fragment transaction commit; requireView throws if the
        // fragment has no view yet.
        appView.onBackPressed();
        idle();
        assertTrue(appView.exitSheet.isVisible());
        return appView.exitSheet.requireView();
    }

    @Test
    public void showsTheGoogleNativeAd() throws Exception {
        // Only headline, body and call to action are given; the nulls that follow drive the
        // hidden-asset checks below.
        com.google.android.gms.ads.AdLoader.served = new x4("Headline", "Body text", "Install", null, null, null, null, null);
        View google = openSheet(launch("One")).findViewById(R.id.google_native_ad_container);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Headline", text(google, R.id.ad_headline));
        assertEquals("Body text", text(google, R.id.ad_body));
        assertEquals("Install", text(google, R.id.ad_call_to_action));
        // Missing assets are hidden; only the icon collapses.
        assertEquals(View.GONE, google.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, google.findViewById(R.id.ad_store).getVisibility());
    }

    @Test
    public void withNoGoogleAdShowsTheFacebookOne() throws Exception {
        NativeAd.served = FB;
        // Nothing is set on AdLoader after reset, so the Google ad fails and the sheet falls back
        // to the served Facebook content.
        View facebook = openSheet(launch("One")).findViewById(R.id.fb_native_ad_container);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals("Advertiser", text(facebook, R.id.native_ad_title));
        assertEquals("FB body", text(facebook, R.id.native_ad_body));
        assertEquals("Open", text(facebook, R.id.native_ad_call_to_action));
    }

    @Test
    public void adsArrivingWhileTheSheetShowsAreDrawnGoogleFirst() throws Exception {
        AppView appView = launch("One");
        View sheet = openSheet(appView);
        View google = sheet.findViewById(R.id.google_native_ad_container), facebook = sheet.findViewById(R.id.fb_native_ad_container);
        // Nothing is served yet, so the sheet opens with the Facebook container hidden; the
        // callbacks below are then fed by hand in the order under test.
        assertEquals(View.GONE, facebook.getVisibility());
        NativeAd.served = FB;
        // A Google failure reported while the sheet shows makes it request the Facebook ad, which
        // the idle lets arrive and draw.
        new AppViewAdCallback(appView).onAdFailedToLoad(3);
        idle();
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals("Advertiser", text(facebook, R.id.native_ad_title));
        // A Google ad that comes after the Facebook one still wins: it is drawn at once and the
        // Facebook container is hidden again, with no idle needed.
        new AppViewLoadListener(appView).onUnifiedNativeAdLoaded(new x4("Headline", null, null, null, null, null, null, null));
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals("Headline", text(google, R.id.ad_headline));
    }

    @Test
    public void exitClosesTheCurrentSourceAndOpensTheLast() throws Exception {
        AppView appView = launch("One", "Two", "Three");
        // Selecting the first opened source makes One the current one before the sheet is opened.
        openedList(appView).getChildAt(0).performClick();
        idle();
        openSheet(appView).findViewById(R.id.id_bottom_exit).performClick();
        idle();
        // Exit removed One from the saved list; with two left, index 1 and the last source, Three,
        // are shown, and the sheet is dismissed without finishing.
        assertEquals("Two https://two.example/, Three https://three.example/", saved());
        assertEquals(1, appView.currentAppIndex);
        assertEquals("https://three.example/", shown(appView).url);
        assertFalse(appView.exitSheet.isAdded());
        assertFalse(appView.isFinishing());
    }

    @Test
    public void exitOfTheOnlySourceFinishes() throws Exception {
        AppView appView = launch("One");
        openSheet(appView).findViewById(R.id.id_bottom_exit).performClick();
        idle();
        // Removing the only source leaves an empty list, so AppView finishes instead of switching.
        assertEquals("", saved());
        assertTrue(appView.isFinishing());
    }
}
