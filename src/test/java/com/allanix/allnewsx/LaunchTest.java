/*
 * Checks how AppView starts from the sources saved under appsList in social.db: with none it
 * toasts and sends the user to the picker, with some it shows the last one. The saved JSON is
 * written straight through JsonCacheDb before the activity is built, because AppView reads it
 * during setup.
 */
package com.allanix.allnewsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.news.AppViewFragment;
import app.news.JsonCacheDb;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void withNothingSavedAsksForASource() {
        AppView appView = Robolectric.buildActivity(AppView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Opened News, Please open a news source", ShadowToast.getTextOfLatestToast());
        // The next started intent must be the picker, carrying app_number 1.
        Intent next = shadowOf(appView).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("app_number", 0));
    }

    @Test
    public void opensTheLastSavedSource() throws Exception {
        new JsonCacheDb(RuntimeEnvironment.getApplication(), "social.db").saveJson("appsList", new JSONObject(
                "{\"apps\":[{\"app_name\":\"One\",\"app_link\":\"https://one.example/\",\"app_icon_link\":\"\"},"
                        + "{\"app_name\":\"Two\",\"app_link\":\"https://two.example/\",\"app_icon_link\":\"\"}]}"));
        AppView appView = Robolectric.buildActivity(AppView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppViewFragment shown = (AppViewFragment) appView.getSupportFragmentManager()
                .findFragmentById(R.id.id_app_fragment_container);
        // The last of two saved sources opens: index 1, one fragment both placed in the container
        // and held as currentAppFragment, loading Two's link.
        assertSame(appView.currentAppFragment, shown);
        assertEquals(1, appView.currentAppIndex);
        assertEquals("https://two.example/", shown.url);
    }
}
