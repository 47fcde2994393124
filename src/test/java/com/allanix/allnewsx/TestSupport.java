/*
 * Shared setup for the Robolectric tests. reset clears static state that would otherwise carry
 * from one test to the next, servers and serve redirect the app's news and ads addresses through
 * the servers preferences, and idleUntil polls the main looper while background work finishes.
 * startNext plays the system's part by building whatever activity the app last asked for. Tests
 * call reset first in their @Before, then serve or servers, and stop the StubServer that serve
 * returns themselves.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import app.adblock.AdBlockCache;
import app.support.ads.AdManager;
import stubserver.StubServer;

/** What the tests share: a fresh start for the stand-ins, the stub server and the host's part. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Clears what stand-ins and statics keep between tests; servers point at a closed local port. */
    public static void reset() {
        // The fill and served statics on the ad classes decide what the tests' ad loads get; all
        // are cleared so no ad loads unless a test asks.
        com.google.android.gms.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.AdView.fill = false;
        com.google.android.gms.ads.AdLoader.served = null;
        com.facebook.ads.InterstitialAd.fill = false;
        com.facebook.ads.NativeAd.served = null;
        com.facebook.ads.NativeBannerAd.served = null;
        // AppUpdateManager statics are set back so every test starts its update check from the
        // same state.
        AppUpdateManager.availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        AppUpdateManager.installStatus = 0;
        // Static caches in AdBlockCache and AdManager outlive an activity, so they are emptied
        // here.
        AdBlockCache.loadedUrls.clear();
        AdManager.loaders.clear();
        // Both addresses point at port 1 on the local host, so a test that starts no server gets
        // no list.
        servers("http://127.0.0.1:1/news_list.json", "http://127.0.0.1:1/ads_list.json");
    }

    /** Points the app's server setting at these addresses. */
    public static void servers(String newsList, String adsList) {
        // commit writes synchronously, so the next activity built reads the new addresses.
        RuntimeEnvironment.getApplication().getSharedPreferences("servers", Context.MODE_PRIVATE).edit()
                .putString("news_list", newsList).putString("ads_list", adsList).commit();
    }

    /** Starts a stub server on a folder holding news_list.json and ads_list.json with these texts. */
    public static StubServer serve(String newsList, String adsList) throws Exception {
        // Each call makes a new temporary folder, so tests never share served files.
        Path dir = Files.createTempDirectory("stub");
        Files.write(dir.resolve("news_list.json"), newsList.getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("ads_list.json"), adsList.getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(dir);
        // The stub's addresses replace the reset ones, so the app fetches from this server.
        servers(server.url("/news_list.json"), server.url("/ads_list.json"));
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 passes with a 20 ms sleep come to roughly ten seconds; the sleep gives background
        // threads such as the download time to progress between idles, and a condition that
        // already holds costs one idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The host's part: starts the activity the app asked for last, from its intent. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the app started some other activity than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is passed as it is, so extras such as app_number reach the new activity as
        // the app set them.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }
}
