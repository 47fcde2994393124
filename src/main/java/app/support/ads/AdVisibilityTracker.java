/*
 * Every construction calls MobileAds.initialize with the shared listener that ignores completion;
 * appId is accepted but not kept, and canLoad starts true.
 */
package app.support.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts Google Mobile Ads. canLoad is set back to true by BannerAdListener when a banner
 * request ends.
 */
public class AdVisibilityTracker {

    public Context context;
    public boolean canLoad = true;

    public AdVisibilityTracker(Context context, String appId) {
        this.context = context;
        MobileAds.initialize(context, NoOpInitializationListener.INSTANCE);
    }
}
