package app.support.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeBannerAd;

public class AdManager {

    public Context context;
    public NativeBannerAdLoader loader;

    public AdManager(Object obj, String pid) {

        // obj must be a Context or the cast throws.
        context = (Context)obj;
        loader = new NativeBannerAdLoader(context, pid);
        new AdVisibilityTracker(context, pid);
    }

    public void showAd(View view, View container, String adid, int time) {

        // A time of 0 uses the plain loader. Any other value goes through AdLoadCallback under the
        // same canLoad gate, cleared before the request starts.
        if (time == 0) {

            loader.loadAd(container, adid);

        } else if (loader.canLoad) {

            loader.canLoad = false;
            loader.nativeAd = new NativeBannerAd(loader.context, adid);
            loader.nativeAd.loadAd(
                    loader.nativeAd.buildLoadAdConfig()
                            .withAdListener(new AdLoadCallback(loader, container, time, view, adid)).build());
        }


    }
}
