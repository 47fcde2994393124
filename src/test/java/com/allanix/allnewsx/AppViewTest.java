/*
 * Tests AppView under Robolectric with a paused main looper. Each test seeds the social.db cache
 * with sources through launch, builds AppView, and checks what the screen, the cached list,
 * started intents, toasts, dialogs and sheets show after clicks or back presses; helpers idle the
 * looper after each action so posted work runs before the checks. setUp calls TestSupport.reset
 * before every test, and tests that need served data start a StubServer that tearDown stops.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.news.AppViewFragment;
import app.news.JsonCacheDb;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppViewTest {

    /**
     * Stays null in tests that serve nothing, which is why tearDown checks it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Saves these sources under "appsList" (link https://name.example/), launches AppView. */
    static AppView launch(String... names) throws Exception {
        JSONArray apps = new JSONArray();
        for (String n : names) apps.put(new JSONObject().put("app_name", n)
                .put("app_link", "https://" + n.toLowerCase() + ".example/").put("app_icon_link", ""));
        new JsonCacheDb(RuntimeEnvironment.getApplication(), "social.db").saveJson("appsList", new JSONObject().put("apps", apps));
        AppView appView = Robolectric.buildActivity(AppView.class).setup().get();
        // Idling runs the work setup left queued, so the start screen and web view are in place
        // before the test looks.
        idle();
        return appView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What "appsList" holds, as "name link" entries joined by ", ". */
    static String saved() throws Exception {
        // Column 0 of the cursor holds the saved JSON text; with no saved row, moveToFirst fails
        // and getString throws.
        try (Cursor c = new JsonCacheDb(RuntimeEnvironment.getApplication(), "social.db").loadJson("appsList")) {
            c.moveToFirst();
            JSONArray apps = new JSONObject(c.getString(0)).getJSONArray("apps");
            String out = "";
            for (int i = 0; i < apps.length(); i++) out += (i > 0 ? ", " : "")
                    + apps.getJSONObject(i).getString("app_name") + " " + apps.getJSONObject(i).getString("app_link");
            return out;
        }
    }

    static String text(View root, int id) {
        // Throws if the id is missing or not a TextView, which fails the test at the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static AppViewFragment shown(AppView appView) {
        // The fragment in the container is the source currently on screen; its webView and url are
        // read directly.
        return (AppViewFragment) appView.getSupportFragmentManager().findFragmentById(R.id.id_app_fragment_container);
    }

    static ShadowWebView web(AppView appView) {
        return shadowOf(shown(appView).webView);
    }

    static DialogFragment sheet(AppView appView, String tag) {
        // Returns null when no fragment has that tag, for instance after the sheet is dismissed.
        return (DialogFragment) appView.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the menu with the main button and clicks one of its entries. */
    static void menu(AppView appView, int entry) {
        appView.findViewById(R.id.id_main_fab).performClick();
        // Idling after the click commits the sheet fragment, so requireView below finds its
        // entries.
        idle();
        sheet(appView, "ModalBottomSheetMenu").requireView().findViewById(entry).performClick();
        idle();
    }

    /** Shows the opened list through the menu and lays its rows out. */
    static RecyclerView openedList(AppView appView) {
        menu(appView, R.id.id_bottom_menu_opened_apps);
        RecyclerView rows = appView.findViewById(R.id.id_category_recycler_view);
        // The list is measured and laid out by hand at 1080 by 1920 so that its rows exist as
        // children before the test counts or clicks them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void opensTheSourceAndAFinishedPageReplacesItsEntry() throws Exception {
        AppView appView = launch("One", "Two");
        View screen = appView.findViewById(R.id.id_app_view_start_screen);
        // The start screen covers the page until it finishes loading; with two sources the last
        // one, Two, is shown first.
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals("Two", text(appView.getWindow().getDecorView(), R.id.id_app_view_app_name));
        ShadowWebView web = web(appView);
        assertEquals("https://two.example/", web.getLastLoadedUrl());

        // After onPageFinished the saved entry for Two takes Two Home from this history entry and
        // the finished URL as its link, while One is untouched.
        web.pushEntryToHistory("Two Home");
        web.getWebViewClient().onPageFinished(shown(appView).webView, "https://two.example/home");
        assertEquals(View.GONE, screen.getVisibility());
        assertEquals("One https://one.example/, Two Home https://two.example/home", saved());
    }

    @Test
    public void menuListsTheOpenedSourcesAndATapSwitches() throws Exception {
        AppView appView = launch("One", "Two", "Three");
        RecyclerView rows = openedList(appView);
        View list = appView.findViewById(R.id.id_opened_apps_layout);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row per saved source, in saved order.
        assertEquals(3, rows.getChildCount());
        String[] names = {"One", "Two", "Three"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(rows.getChildAt(i), R.id.id_category_name));

        // Tapping the second row makes index 1 current, shows Two's link and hides the list.
        rows.getChildAt(1).performClick();
        idle();
        assertEquals(1, appView.currentAppIndex);
        assertEquals("https://two.example/", shown(appView).url);
        assertEquals(View.GONE, list.getVisibility());

        // Back hides the list first, and only that.
        menu(appView, R.id.id_bottom_menu_opened_apps);
        appView.onBackPressed();
        idle();
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(appView.exitSheet.isAdded());
    }

    @Test
    public void menuEntriesAndSideSwitch() throws Exception {
        AppView appView = launch("One", "Two");
        menu(appView, R.id.id_bottom_menu_settings);
        TestSupport.startNext(appView, SettingsActivity.class);

        // With two sources open the new-app request carries app_number 3 and ad_after 3.
        menu(appView, R.id.id_bottom_menu_open_new_app);
        Intent next = shadowOf(appView).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("app_number", 0));
        assertEquals(3, next.getIntExtra("ad_after", 0));

        ShadowWebView web = web(appView);
        // Refresh reloads the newest history entry, not the source's original link.
        web.pushEntryToHistory("https://two.example/page");
        menu(appView, R.id.id_bottom_menu_refresh_app);
        assertEquals("https://two.example/page", web.getLastLoadedUrl());

        // Closing from the menu dismisses the menu sheet and shows the exit sheet in its place.
        menu(appView, R.id.id_bottom_menu_close_app);
        assertTrue(appView.exitSheet.isAdded());
        assertNull(sheet(appView, "ModalBottomSheetMenu"));

        // Each side's button moves the buttons to the other side.
        appView.findViewById(R.id.id_main_fab).performLongClick();
        assertLeftShows(appView, true);
        appView.findViewById(R.id.id_main_fab_left).performLongClick();
        assertLeftShows(appView, false);
        // The plus button also moves the buttons, here back to the left.
        appView.findViewById(R.id.id_plus_fab).performClick();
        assertLeftShows(appView, true);
    }

    private static void assertLeftShows(AppView a, boolean left) {
        // The hidden side is INVISIBLE, not GONE, so exactly one side's buttons show while both
        // keep their place in the layout.
        assertEquals(left ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.id_main_fab_layout_left).getVisibility());
        assertEquals(left ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.id_main_fab_layout).getVisibility());
    }

    @Test
    public void openNewRefusesAtElevenSources() throws Exception {
        // Eleven saved sources, A to K: opening another is refused with a toast and no activity
        // starts.
        AppView appView = launch("A,B,C,D,E,F,G,H,I,J,K".split(","));
        menu(appView, R.id.id_bottom_menu_open_new_app);
        assertEquals("11 or more apps are opened, Please close some apps to open new app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(appView).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInHistoryElseShowsTheExitSheetOnce() throws Exception {
        AppView appView = launch("One");
        ShadowWebView web = web(appView);
        // While the page has history, back goes back one step and leaves the exit sheet hidden.
        web.setCanGoBack(true);
        appView.onBackPressed();
        idle();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(appView.exitSheet.isAdded());

        web.setCanGoBack(false);
        // With no history left, back shows the exit sheet instead.
        appView.onBackPressed();
        idle();
        assertTrue(appView.exitSheet.isAdded());
        // A second back while the sheet shows must not show it again.
        appView.onBackPressed();
        idle();
        // The tagged fragment is still the same sheet, so no second one was added.
        assertSame(appView.exitSheet, sheet(appView, "BottomSheetExit"));
    }

    /** Three ads for this (installed) app, one for another app, its link escaped. */
    private static final String ADS = "{\"ads\":[" + String.join("", java.util.Collections.nCopies(3,
            "{\"package\":\"com.allanix.allnewsx\",\"title\":\"Self\",\"description\":\"-\",\"icon_link\":\"\",\"install_link\":\"-\"},"))
            + "{\"package\":\"com.example.other\",\"title\":\"Other App\",\"description\":\"Try it\",\"icon_link\":\"\","
            + "\"install_link\":\"https:\\\\/\\\\/store.example\\\\/other\"}]}";

    @Test
    public void manualAdPopupShowsAnAdNotInstalledAndInstallOpensItsLink() throws Exception {
        // TestSupport.serve is given an empty object and ADS to serve.
        server = TestSupport.serve("{}", ADS);
        AppView appView = launch("One");
        // idleUntil keeps idling the looper until a dialog exists and must report that one did.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        View shown = popup.getWindow().getDecorView();
        // The three ads for this app's own package are passed over; the popup shows the one for
        // com.example.other.
        assertEquals("Other App", text(shown, R.id.id_ad_title));
        assertEquals("Try it", text(shown, R.id.id_ad_desc));
        shown.findViewById(R.id.btn_install).performClick();
        assertFalse(popup.isShowing());
        Intent next = shadowOf(appView).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // In ADS the link's slashes carry backslash escapes; the started intent has them removed.
        assertEquals("https://store.example/other", next.getDataString());
    }

    @Test
    public void noManualAdWithinEightHours() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ads_pref", 0);
        // 8 × 60 × 60 is 28800 s, so mark is now minus 28740 s: the last manual ad was one minute
        // inside the eight-hour window.
        long mark = System.currentTimeMillis() / 1000 - 8 * 60 * 60 + 60;
        prefs.edit().putLong("last_manual_ad_time", mark).commit();
        server = TestSupport.serve("{}", ADS);
        launch("One");
        // 25 rounds of idle and a 20 ms sleep give background work about half a second of real
        // time to show a popup.
        for (int i = 0; i < 25; i++, Thread.sleep(20)) idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(mark, prefs.getLong("last_manual_ad_time", 0)); // no request was made
    }

    /** The system recreates open sheets with no arguments; they still act for AppView. */
    @Test
    public void recreatedSheetsStillAct() throws Exception {
        launch("One");
        // A second AppView is built on the sources saved by launch; opening the menu and the exit
        // sheet on it leaves both sheets to be restored by recreate.
        ActivityController<AppView> controller = Robolectric.buildActivity(AppView.class).setup();
        controller.get().findViewById(R.id.id_main_fab).performClick();
        controller.get().showExitSheet();
        idle();
        AppView appView = controller.recreate().get();
        idle();
        // After recreation the restored sheets are found by tag and their entries act on the new
        // activity: the opened list shows and exit finishes it.
        sheet(appView, "ModalBottomSheetMenu").requireView().findViewById(R.id.id_bottom_menu_opened_apps).performClick();
        assertEquals(View.VISIBLE, appView.findViewById(R.id.id_opened_apps_layout).getVisibility());
        sheet(appView, "BottomSheetExit").requireView().findViewById(R.id.id_bottom_exit).performClick();
        assertTrue(appView.isFinishing());
    }

    @Test
    public void anAvailableUpdateStartsAndItsDownloadOffersInstall() throws Exception {
        // Set before launch so the update check at startup sees an available update and starts the
        // flow.
        AppUpdateManager.availability = UpdateAvailability.UPDATE_AVAILABLE;
        AppView appView = launch("One");
        AppUpdateManager updates = appView.appUpdateManager;
        assertTrue(updates.flowStarted);
        // A finished download shows the New Update! dialog; its positive button completes the
        // install.
        updates.reportInstallStatus(InstallStatus.DOWNLOADED);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New Update!", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(updates.completed);
    }

    @Test
    public void anUpdateDownloadedBeforeStartIsInstalledWithoutAsking() throws Exception {
        // An update already downloaded at startup is completed at once, with no flow and no
        // dialog.
        AppUpdateManager.installStatus = InstallStatus.DOWNLOADED;
        AppView appView = launch("One");
        assertFalse(appView.appUpdateManager.flowStarted);
        assertTrue(appView.appUpdateManager.completed);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
