/*
 * Exercises MainActivity, the picker with an All News grid, a Categories tab and a favourites
 * list, against news lists served by a StubServer or stored in social.db. The static helpers build
 * JSON entries, read rows back from JsonCacheDb and the ads_pref count, and lay out RecyclerViews
 * so their rows can be found and clicked; other test classes reuse them. downloaded holds the
 * served list back until the picker exists and returns only once socialList is stored, so later
 * checks run against a finished download. The tap tests follow the ad gate, where ad_count picks
 * which interstitial is tried before the picker finishes.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import app.news.*;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Priorities run against the JSON order so the grid order shows sorting; Promo sits in the ads
     * category, which the tap and favourite tests expect to be handled apart from news.
     */
    static final String NEWS = "{\"apps\":[" + app("Beta", "top_news", 2) + "," + app("Promo", "ads", 3) + ","
            + app("Alpha", "sports", 1) + "],\"categories\":[]}";
    StubServer server;

    /**
     * Builds one news entry; the link comes from link so tests can check it, and the priority is
     * written bare so a test can strip it by text, as aBadEntryToastsRestart does with Alpha's.
     */
    static String app(String name, String category, int priority) {
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"" + link(name) + "\",\"icon_link\":\"\",\"category\":\""
                + category + "\",\"priority\":" + priority + "}";
    }

    static String link(String name) {
        return "https://" + name + ".example/";
    }

    static JsonCacheDb db() {
        return new JsonCacheDb(RuntimeEnvironment.getApplication(), "social.db");
    }

    /**
     * Returns the stored JSON text for the key, or null when JsonCacheDb has no row for it.
     */
    static String row(String key) {
        Cursor row = db().loadJson(key);
        return row.moveToFirst() ? row.getString(0) : null;
    }

    static JSONArray saved(String key) throws Exception {
        // Null means never saved, which the tests tell apart from an empty apps array.
        return row(key) == null ? null : new JSONObject(row(key)).getJSONArray("apps");
    }

    static SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    /** Lays the list out; the texts of the view with this id in its items, in order. */
    static List<String> texts(RecyclerView list, int id) {
        // A fixed 1080 by 1920 layout makes the RecyclerView create and bind its rows, so view
        // holders exist for the positions the loop asks about.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText() + "");
        return texts;
    }

    /** The container of the source with this name in the laid-out list. */
    static View source(RecyclerView list, String name) {
        // The name must be on a row that texts has laid out; its position in that list is the
        // adapter position looked up.
        return list.findViewHolderForAdapterPosition(texts(list, R.id.id_social_name).indexOf(name))
                .itemView.findViewById(R.id.id_social_app_container);
    }

    static MainActivity picker(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static RecyclerView grid(MainActivity picker) {
        // allNewsPage is the first tab; its recyclerView stays null when the list could not be
        // drawn, as aBadEntryToastsRestart checks.
        return ((AllAppsFragment) picker.allNewsPage).recyclerView;
    }

    /** Starts the picker, holds the news list back until the tabs exist, waits until it is saved. */
    static MainActivity downloaded(StubServer server, Intent intent) throws Exception {
        // The latch keeps /held from answering until the picker is built, so the download cannot
        // finish before the tabs exist to draw it.
        CountDownLatch gate = new CountDownLatch(1);
        server.server.createContext("/held", exchange -> {
            try {
                // Waits at most ten seconds; on a timeout the response is still sent.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait returns without sending any response.
                return;
            }
            // Serves the news_list.json that serve wrote, read at request time.
            byte[] body = Files.readAllBytes(server.root.resolve("news_list.json"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Only the news address goes through /held; the ads address is set empty.
        TestSupport.servers(server.url("/held"), "");
        MainActivity picker = picker(intent);
        gate.countDown();
        // Done once socialList has a row, that is once the download was stored and not merely
        // started.
        assertTrue(TestSupport.idleUntil(() -> row("socialList") != null));
        return picker;
    }

    MainActivity downloaded(String json) throws Exception {
        // Keeps the server in the field so tearDown stops it.
        return downloaded(server = TestSupport.serve(json, "{}"), new Intent());
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void twoTabsAndOutOfRangeDefaultTabKeepsFirstPage() {
        // default_tab 2 is past the two tabs, so the pager stays on page 0.
        MainActivity picker = picker(new Intent().putExtra("default_tab", 2));
        TabLayout tabs = picker.findViewById(R.id.id_main_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All News", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        assertEquals(0, ((ViewPager) picker.findViewById(R.id.id_all_apps_pager)).getCurrentItem());
    }

    @Test
    public void newsListIsSavedAndDrawnInPriorityOrderThenDrawnFromCache() throws Exception {
        MainActivity picker = downloaded(NEWS);
        assertTrue(ShadowToast.showedToast("Creating News..."));
        // Alpha, Beta, Promo is priority 1, 2, 3; the stored row equals NEWS as JSONObject prints
        // it, so the download is kept as received, not in sorted order.
        assertEquals(List.of("Alpha", "Beta", "Promo"), texts(grid(picker), R.id.id_social_name));
        assertEquals(new JSONObject(NEWS).toString(), row("socialList"));

        // Reset points the servers away from the stub, so the second picker can only draw from the
        // stored socialList.
        TestSupport.reset();
        MainActivity later = picker(new Intent());
        assertEquals(List.of("Alpha", "Beta", "Promo"), texts(grid(later), R.id.id_social_name));
    }

    @Test
    public void aBadEntryToastsRestart() throws Exception {
        // Alpha loses its priority field; the picker toasts and draws no grid at all, not even the
        // valid entries.
        MainActivity picker = downloaded(NEWS.replace(",\"priority\":1", ""));
        assertEquals("Please Restart App", ShadowToast.getTextOfLatestToast());
        assertNull(grid(picker));
    }

    @Test
    public void tapAtSlotWithoutAdAppendsTheSourceAndFinishes() throws Exception {
        // One source already opened and ad_count at 1, a slot with no ad, so the tap finishes at
        // once and the count becomes 2.
        db().saveJson("appsList", new JSONObject("{\"apps\":[" + app("Old", "", 0) + "]}"));
        ads().edit().putInt("ad_count", 1).commit();
        MainActivity picker = downloaded(NEWS);
        source(grid(picker), "Beta").performClick();
        // The new source is appended after Old, with its name and link.
        JSONArray opened = saved("appsList");
        assertEquals(2, opened.length());
        assertEquals("Beta", opened.getJSONObject(1).getString("app_name"));
        assertEquals(link("Beta"), opened.getJSONObject(1).getString("app_link"));
        assertTrue(picker.isFinishing());
        assertEquals(2, ads().getInt("ad_count", 0));
    }

    @Test
    public void tapAtSlotZeroTriesFacebookThenGoogleThenFinishes() throws Exception {
        MainActivity picker = downloaded(NEWS);
        source(grid(picker), "Alpha").performClick();
        // At slot 0 Facebook is asked first; the Google interstitial only appears after Facebook
        // fails, and the picker waits behind the progress dialog until Google fails too.
        assertNotNull(picker.facebookInterstitial);
        assertNull(picker.googleInterstitial);
        assertTrue(picker.progressDialog.isShowing());
        assertFalse(picker.isFinishing());
        assertTrue(TestSupport.idleUntil(picker::isFinishing));
        assertNotNull(picker.googleInterstitial);
        assertFalse(picker.progressDialog.isShowing());
        assertEquals(1, ads().getInt("ad_count", 0));
    }

    @Test
    public void aShownInterstitialKeepsThePickerUntilClosed() throws Exception {
        // A filling Facebook ad is shown, so Google is never tried and the picker stays open until
        // the ad is closed.
        com.facebook.ads.InterstitialAd.fill = true;
        MainActivity picker = downloaded(NEWS);
        source(grid(picker), "Alpha").performClick();
        assertTrue(TestSupport.idleUntil(() -> !picker.progressDialog.isShowing()));
        assertNull(picker.googleInterstitial);
        assertFalse(picker.isFinishing());
        picker.facebookInterstitial.close();
        assertTrue(TestSupport.idleUntil(picker::isFinishing));
    }

    /** Slots 0 and 3 ask Facebook first, 7 Google first (its ad stays until closed), others none. */
    @Test
    public void adGateSlots() throws Exception {
        // Google fills here; at slots 0 and 3 the checks run straight after the tap, before
        // Facebook's failure is delivered, so the Google interstitial is still null there.
        com.google.android.gms.ads.InterstitialAd.fill = true;
        downloaded(NEWS);
        // Each pass builds a fresh picker from the stored list; the count wraps by (n + 1) % 10,
        // so slot 9 leads back to 0.
        for (int n = 0; n < 10; n++) {
            MainActivity picker = picker(new Intent());
            ads().edit().putInt("ad_count", n).commit();
            source(grid(picker), "Alpha").performClick();
            assertEquals((n + 1) % 10, ads().getInt("ad_count", -1));
            assertEquals("slot " + n, n != 0 && n != 3 && n != 7, picker.isFinishing());
            assertEquals("slot " + n, n == 0 || n == 3, picker.facebookInterstitial != null);
            assertEquals("slot " + n, n == 7, picker.googleInterstitial != null);
            if (n == 7) {
                // The condition holds at once, so this is a single idle that lets the Google ad
                // load and show.
                TestSupport.idleUntil(() -> true);
                assertFalse(picker.isFinishing());
                picker.googleInterstitial.close();
                assertTrue(picker.isFinishing());
            }
        }
    }

    @Test
    public void longPressAddsAndRemovesAFavourite() throws Exception {
        MainActivity picker = downloaded(NEWS);
        RecyclerView favs = picker.findViewById(R.id.id_fav_apps_recycler_view);
        View empty = picker.findViewById(R.id.id_fav_apps_empty_view);
        // Long press stores the source in favAppsList by its link, redraws the favourites list and
        // hides its empty view.
        assertTrue(source(grid(picker), "Beta").performLongClick());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(link("Beta"), saved("favAppsList").getJSONObject(0).getString("app_link"));
        assertEquals(List.of("Beta"), texts(favs, R.id.id_social_name));
        assertEquals(View.GONE, empty.getVisibility());

        // Long press on the favourite removes it, leaving an empty array rather than no row.
        assertTrue(source(favs, "Beta").performLongClick());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved("favAppsList").length());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void favouritesKeepOneEntryALinkAndSkipAds() throws Exception {
        MainActivity picker = downloaded(NEWS);
        // A second long press on a favourite is ignored and Promo, in the ads category, is never
        // added: one new toast and one entry.
        source(grid(picker), "Beta").performLongClick();
        source(grid(picker), "Beta").performLongClick();
        source(grid(picker), "Promo").performLongClick();
        assertEquals(2, ShadowToast.shownToastCount()); // "Creating News...", one "Added to favourites"
        assertEquals(1, saved("favAppsList").length());
    }

    @Test
    public void tapOnAnAdEntryOpensItsLinkOnly() throws Exception {
        MainActivity picker = downloaded(NEWS);
        // An ads entry only starts ACTION_VIEW on its link; nothing is saved to appsList and the
        // picker stays.
        source(grid(picker), "Promo").performClick();
        Intent browser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link("Promo"), browser.getDataString());
        assertNull(saved("appsList"));
        assertFalse(picker.isFinishing());
    }

    /** The system recreates the tabs with no arguments; they still act for the picker. */
    @Test
    public void recreatedTabsStillOpenSourcesAndCategories() throws Exception {
        // recreate destroys and rebuilds the activity, so the tab fragments are restored by the
        // FragmentManager under the ViewPager's android:switcher tags rather than made fresh by
        // the picker.
        db().saveJson("socialList", new JSONObject(CategoriesTest.NEWS));
        MainActivity picker = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("app_number", 2)).setup().recreate().get();
        FragmentManager tabs = picker.getSupportFragmentManager();
        String tag = "android:switcher:" + R.id.id_all_apps_pager + ":";
        source(((AllAppsFragment) tabs.findFragmentByTag(tag + 0)).recyclerView, "Goal").performClick();
        assertNotNull(picker.facebookInterstitial);
        RecyclerView categories = ((CategoryFragment) tabs.findFragmentByTag(tag + 1)).recyclerView;
        // The restored Categories tab still starts CategoryApps with the picker's app_number 2.
        categories.getChildAt(texts(categories, R.id.id_category_name).indexOf("Sports")).performClick();
        assertEquals(2, shadowOf(picker).getNextStartedActivity().getIntExtra("app_number", 0));
    }

    @Test
    public void backWithNoOpenedNewsOnlyToasts() {
        // With app_number 1 and no opened list, back only toasts and the picker stays.
        MainActivity picker = picker(new Intent().putExtra("app_number", 1));
        picker.onBackPressed();
        assertEquals("No Opened News, Please open a News", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
