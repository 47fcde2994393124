/*
 * Robolectric tests of the web view that AppView shows for its current source. Each test saves a
 * one-entry source list to the JSON cache, starts AppView and drains the main looper through open.
 * It then drives the fragment's WebViewClient and WebChromeClient directly and checks what they
 * did. The tests cover blocking of ad hosts and the cached decisions in the static
 * AdBlockCache.loadedUrls map, links kept inside the view, a desktop user agent for one host only,
 * the progress bar, and full-screen video.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adblock.AdBlockCache;
import app.news.AppViewFragment;
import app.news.JsonCacheDb;

/**
 * Robolectric supplies the Android framework on the JVM, and shadowOf exposes the last URL a
 * WebView was told to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Compared whole with assertEquals against the WebView setting, so this must match the agent
     * the app sets character for character.
     */
    private static final String DESKTOP_UA = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Saves one source and lets AppView open it, as the app does at launch. */
    private static AppViewFragment open(String link) throws Exception {
        JSONObject app = new JSONObject().put("app_name", "One").put("app_link", link).put("app_icon_link", "");
        // The list is saved under appsList in social.db before the activity is built, so the
        // source is already there when AppView sets up.
        new JsonCacheDb(RuntimeEnvironment.getApplication(), "social.db")
                .saveJson("appsList", new JSONObject().put("apps", new JSONArray().put(app)));
        AppView appView = Robolectric.buildActivity(AppView.class).setup().get();
        // Runs the work posted during setup, so the fragment and its web view are in place, and
        // the link has been loaded, before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return appView.currentAppFragment;
    }

    private static boolean blocked(WebResourceResponse response) throws Exception {
        // A blocked request gets a response whose stream is already at its end, so the first read
        // gives -1; null means the WebView fetches the resource itself.
        return response != null && response.getData().read() == -1;
    }

    @Test
    public void adHostsGetAnEmptyResourceAndLinksStayInside() throws Exception {
        AppViewFragment fragment = open("https://one.example/");
        WebView web = fragment.webView;
        WebViewClient client = web.getWebViewClient();
        // Both a bare ad host and a mixed-case subdomain with a query string must be blocked, and
        // each decision is then cached as TRUE under the full URL.
        for (String ad : new String[] {"https://ads.example/a.js", "https://x.cdn.Tracker.example/p?q=1"}) {
            assertTrue(ad, blocked(client.shouldInterceptRequest(web, ad)));
            assertEquals(ad, Boolean.TRUE, AdBlockCache.loadedUrls.get(ad));
        }
        // The page's own host, a host whose name only contains ads, and about:blank must pass
        // through, each cached as FALSE.
        for (String page : new String[] {"https://one.example/news", "https://notads.example/", "about:blank"}) {
            assertNull(page, client.shouldInterceptRequest(web, page));
            assertEquals(page, Boolean.FALSE, AdBlockCache.loadedUrls.get(page));
        }
        // A cached decision is used as it stands.
        AdBlockCache.loadedUrls.put("https://one.example/cached", true);
        // one.example is otherwise allowed, so a block here shows that the cached TRUE wins over a
        // fresh check.
        assertTrue(blocked(client.shouldInterceptRequest(web, "https://one.example/cached")));

        // True means the client handled the URL itself, and the last loaded URL shows that it
        // stayed in this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://one.example/next"));
        assertEquals("https://one.example/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlyWhatsAppGetsTheDesktopUserAgent() throws Exception {
        WebView other = open("https://one.example/").webView;
        // A fresh WebView from the same context gives the default agent, so the test compares
        // against it instead of hard-coding it.
        String standard = new WebView(other.getContext()).getSettings().getUserAgentString();
        assertNotEquals(DESKTOP_UA, standard);
        assertEquals(standard, other.getSettings().getUserAgentString());
        // open saves a new one-entry list and starts a new AppView, and only this host gets
        // DESKTOP_UA while its link is still loaded.
        WebView whatsApp = open("https://web.whatsapp.com/").webView;
        assertEquals(DESKTOP_UA, whatsApp.getSettings().getUserAgentString());
        assertEquals("https://web.whatsapp.com/", shadowOf(whatsApp).getLastLoadedUrl());
    }

    @Test
    public void progressReachesTheBarAndVideoGoesFullScreenAndBack() throws Exception {
        AppViewFragment fragment = open("https://one.example/");
        WebChromeClient chrome = fragment.webView.getWebChromeClient();
        // At 40 the bar shows that value and is visible; at 100 it keeps the value but must no
        // longer be VISIBLE.
        chrome.onProgressChanged(fragment.webView, 40);
        assertEquals(40, fragment.progressBar.getProgress());
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        chrome.onProgressChanged(fragment.webView, 100);
        assertEquals(100, fragment.progressBar.getProgress());
        assertNotEquals(View.VISIBLE, fragment.progressBar.getVisibility());

        android.app.Activity activity = fragment.requireActivity();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Known starting flags and orientation let the test check that hiding restores exactly
        // these.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A one-element array lets the lambda count onCustomViewHidden calls.
        int[] hidden = {0};
        WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;
        View video = new View(activity);
        chrome.onShowCustomView(video, callback);
        // The video goes straight into the decor view, and the immersive flags replace the light
        // status bar flag rather than adding to it.
        assertSame(decor, video.getParent());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE, decor.getSystemUiVisibility());
        // Showing must not call the callback; only taking the view down does.
        assertEquals(0, hidden[0]);
        // The poster is non-null only while a video is full screen, as the null check after hiding
        // shows.
        assertNotNull(chrome.getDefaultVideoPoster());

        // Hiding removes the view, restores the saved flags and orientation, and calls the
        // callback once.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, hidden[0]);
        assertNull(chrome.getDefaultVideoPoster());

        // A second show while one is up closes the first instead.
        chrome.onShowCustomView(video, callback);
        View second = new View(activity);
        // The second view is never added and the first is taken down, so the count reaches 2, one
        // from the earlier hide plus one now.
        chrome.onShowCustomView(second, callback);
        assertNull(video.getParent());
        assertNull(second.getParent());
        assertEquals(2, hidden[0]);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
    }
}
