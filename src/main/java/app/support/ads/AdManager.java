/*
 * Creates a native banner loader per screen context and records every loader in a static list, so
 * release can destroy their ads together. showAd either hands the load to the loader, which
 * inflates the banner itself, or starts a request directly whose AdLoadCallback carries the view,
 * container, time and ad id.
 */
package app.support.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Every manager's loader, so that release() can free their banners when a screen is left.
     */
    public static final List<NativeBannerAdLoader> loaders = new ArrayList<>();

    public Context context;
    public NativeBannerAdLoader loader;

    public AdManager(Object obj, String pid) {

        // obj must be a Context, or the cast throws ClassCastException.
        context = (Context)obj;
        loader = new NativeBannerAdLoader(context, pid);
        loaders.add(loader);
        // The tracker is created for this placement but not kept by the manager.
        new AdVisibilityTracker(context, pid);
    }

    public void showAd(View view, View container, String adid, int time) {

        // Zero time takes the loader's own path; any other value loads only while canLoad is true.
        if (time == 0) {

            loader.loadAd(container, adid);

        } else if (loader.canLoad) {

            // Cleared before the request so overlapping calls skip until a callback sets it again.
            loader.canLoad = false;
            // The earlier ad gives up its views before the new one replaces it.
            if (loader.nativeAd != null) loader.nativeAd.unregisterView();
            loader.nativeAd = new NativeBannerAd(loader.context, adid);
            loader.nativeAd.loadAd(
                    loader.nativeAd.buildLoadAdConfig()
                            .withAdListener(new AdLoadCallback(loader, container, time, view, adid)).build());
        }


    }

    public static void release() {
        for (NativeBannerAdLoader loader : loaders) {
            if (loader.nativeAd != null) {
                loader.nativeAd.destroy();
                loader.nativeAd = null;
            }
        }
        // Empties the static list; managers made earlier still hold their own loader field.
        loaders.clear();
    }
}
