/*
 * Checks the category flow: the picker's Categories tab, the CategoryApps list for one category,
 * going back, and a tap that opens a source behind the interstitial chain. NEWS holds three
 * sources in two categories whose priorities run against their JSON order, so the expected orders
 * prove sorting rather than copying. Tests that download keep their StubServer in the server field
 * so tearDown can stop it, and open is the shared path from a downloaded list to a started
 * CategoryApps.
 */
package com.allanix.allnewsx;

import static com.allanix.allnewsx.PickerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.news.CategoryFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Lower priority comes first: top_news (1) is listed before sports (2), and inside top_news
     * Early (2) comes before Late (5).
     */
    static final String NEWS = "{\"apps\":[" + app("Late", "top_news", 5) + "," + app("Goal", "sports", 1) + ","
            + app("Early", "top_news", 2) + "],\"categories\":[{\"category\":\"sports\",\"icon\":\"\",\"priority\":2},"
            + "{\"category\":\"top_news\",\"icon\":\"\",\"priority\":1}]}";
    StubServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Downloads the list on the Categories tab and taps the category shown with this text. */
    CategoryApps open(String shown) throws Exception {
        // default_tab 1 opens the picker on Categories; app_number 2 is carried through
        // CategoryApps and comes back in the intent that back starts.
        MainActivity picker = downloaded(server = TestSupport.serve(NEWS, "{}"),
                new Intent().putExtra("default_tab", 1).putExtra("app_number", 2));
        RecyclerView list = ((CategoryFragment) picker.categoriesPage).recyclerView;
        assertEquals(List.of("Top News", "Sports"), texts(list, R.id.id_category_name));
        // The click goes to the row at the index where the name appears, which relies on texts
        // having laid out and bound every row.
        list.getChildAt(texts(list, R.id.id_category_name).indexOf(shown)).performClick();
        assertTrue(picker.isFinishing());
        return TestSupport.startNext(picker, CategoryApps.class);
    }

    @Test
    public void aCategoryListsItsSourcesAndBackReturnsToTheTab() throws Exception {
        CategoryApps apps = open("Top News");
        assertEquals("Top News", apps.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Early", "Late"), texts(apps.recyclerView, R.id.id_social_name));

        apps.onBackPressed();
        // Back starts MainActivity again with the app_number it came with, and that picker reopens
        // on tab 1.
        assertEquals(2, shadowOf(apps).peekNextStartedActivity().getIntExtra("app_number", 0));
        MainActivity again = TestSupport.startNext(apps, MainActivity.class);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.id_all_apps_pager)).getCurrentItem());
    }

    @Test
    public void nothingCachedToastsCannotFetch() {
        // With no server started and no list saved, the screen toasts and keeps its loader text
        // visible.
        CategoryApps apps = Robolectric.buildActivity(CategoryApps.class,
                new Intent().putExtra("category", "top_news")).setup().get();
        assertEquals("Cannot fetch App List", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, apps.findViewById(R.id.id_apps_loader_text_view).getVisibility());
    }

    @Test
    public void aTapInACategoryAppendsTheSourceAndRunsTheAdChain() throws Exception {
        CategoryApps apps = open("Sports");
        source(apps.recyclerView, "Goal").performClick();
        // The tapped source is written into appsList before any ad is shown, while the progress
        // dialog is up.
        assertEquals("Goal", saved("appsList").getJSONObject(0).getString("app_name"));
        assertTrue(apps.progressDialog.isShowing());
        assertTrue(TestSupport.idleUntil(apps::isFinishing));
        assertNotNull(apps.facebookInterstitial);
        assertNotNull(apps.googleInterstitial);
        assertFalse(apps.progressDialog.isShowing());
        // ad_count was unset, which is slot 0: Facebook then Google are tried, both fail after
        // reset, the screen finishes and the count becomes 1.
        assertEquals(1, ads().getInt("ad_count", 0));
    }
}
