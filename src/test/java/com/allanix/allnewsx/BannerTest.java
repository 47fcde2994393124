/*
 * Drives CategoryApps through Robolectric to check the banner at the foot of a category screen: a
 * Facebook native banner when one is served, otherwise a Google AdView that stays hidden unless it
 * fills. Every test starts from TestSupport.reset, so nothing is served and nothing fills until a
 * test sets a static served or fill field before launching. launch then builds the screen and
 * idles the main looper, so the loads posted during setup have run before anything is checked.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Builds and sets up a top_news screen; the idle is needed because the banner is drawn from
     * work posted to the main looper, so both containers would still be empty without it.
     */
    private static CategoryApps launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryApps.class)
                .putExtra("category", "top_news");
        CategoryApps screen = Robolectric.buildActivity(CategoryApps.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    @Test
    public void facebookBannerIsShownThenReleasedOnLeaving() {
        NativeBannerAd.served = new NativeAdBase.Content("Acme", "Body", "2k people", "Install", "Sponsored");
        CategoryApps screen = launch();
        ViewGroup fb = screen.findViewById(R.id.fb_native_banner_container);
        ViewGroup google = screen.findViewById(R.id.google_banner_container);
        // With content served, the Facebook banner fills all five text views from it and the
        // Google container gets nothing.
        assertEquals(1, fb.getChildCount());
        View banner = fb.getChildAt(0);
        assertEquals("Acme", text(banner, R.id.native_ad_title));
        assertEquals("2k people", text(banner, R.id.native_ad_social_context));
        assertEquals("Sponsored", text(banner, R.id.native_ad_sponsored_label));
        assertEquals("Install", text(banner, R.id.native_ad_call_to_action));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(0, google.getChildCount());

        // One request at a time: a call while one is in flight is dropped; the new banner replaces
        // the old one.
        screen.adManager.showAd(google, fb, "id", 1);
        screen.adManager.showAd(google, fb, "id", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fb.getChildCount());
        assertNotSame(banner, fb.getChildAt(0));

        // The loader holds the last NativeBannerAd it requested; back must destroy it, which the
        // test sees as isAdLoaded turning false.
        NativeBannerAd loaded = screen.adManager.loader.nativeAd;
        assertTrue(loaded.isAdLoaded());
        screen.onBackPressed();
        assertFalse(loaded.isAdLoaded());
    }

    @Test
    public void withoutFacebookAGoogleBannerIsTriedAndHiddenWhenItFails() {
        CategoryApps screen = launch();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fb_native_banner_container)).getChildCount());
        ViewGroup google = screen.findViewById(R.id.google_banner_container);
        // Nothing is served to Facebook, so the Google AdView is added, but it stays GONE because
        // after reset it does not fill.
        assertEquals(1, google.getChildCount());
        assertTrue(google.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, google.getChildAt(0).getVisibility());
        // The failed Google attempt must leave the loader's canLoad flag set.
        assertTrue(screen.adManager.loader.canLoad);

        // A second launch with fill set takes the other branch: still a single AdView, now
        // VISIBLE.
        AdView.fill = true;
        google = launch().findViewById(R.id.google_banner_container);
        assertEquals(1, google.getChildCount());
        assertEquals(View.VISIBLE, google.getChildAt(0).getVisibility());
    }
}
