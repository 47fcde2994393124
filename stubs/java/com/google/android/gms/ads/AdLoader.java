// Stand-in for Google Mobile Ads (not served by any registry): the native ad loader.
// No ad network is reached. A load answers on the main looper, through what the loader builder
// was given: by default the ad listener gets onAdFailedToLoad(3) (no fill); a test puts an ad in
// AdLoader.served to have the native ad listener receive exactly that ad instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.b.e.a.hk2;
import d.d.b.b.e.a.x4;

public class AdLoader {

    /** "No fill": no ad was available for the request. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Test hook: the ad that loads report; null (the default) makes loads fail with no fill. */
    public static x4 served = null;

    private final Context context;
    private final hk2.Configuration configuration;

    public AdLoader(Context context, hk2.Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void loadAd(AdRequest request) {
        final x4 ad = served;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null && configuration.nativeAdListener != null) {
                configuration.nativeAdListener.listener.onUnifiedNativeAdLoaded(ad);
            } else if (configuration.adListener != null) {
                configuration.adListener.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
