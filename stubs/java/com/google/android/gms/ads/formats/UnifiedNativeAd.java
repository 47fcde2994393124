// Stand-in for Google Mobile Ads (not served by any registry): the unified native ad, and the
// listener that receives it once loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    /** The advertiser, or null. */
    public abstract String getAdvertiser();

    /** The body text, or null. */
    public abstract String getBody();

    /** The call to action, or null. */
    public abstract String getCallToAction();

    /** The price, or null. */
    public abstract String getPrice();

    /** The star rating, or null. */
    public abstract Double getStarRating();

    /** The store, or null. */
    public abstract String getStore();

    /** The video controller; never null. */
    public abstract VideoController getVideoController();

    /** Receives a native ad once it has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
