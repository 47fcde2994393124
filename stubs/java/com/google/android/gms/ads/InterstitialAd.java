// Stand-in for Google Mobile Ads (not served by any registry): the interstitial ad.
// No ad network is reached. A load answers on the main looper: with no fill (the default) it
// reports onAdFailedToLoad(3); a test sets InterstitialAd.fill to true to have loads succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** "No fill": no ad was available for the request. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Test hook: when true, loads report onAdLoaded instead of a failure. Read at load time. */
    public static boolean fill = false;

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit ID is never checked, while the SDK throws IllegalStateException when loadAd runs
     * before one is set.
     */
    public void loadAd(AdRequest request) {
        final boolean served = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = served;
            shown = false;
            AdListener current = listener;
            if (current == null) {
                return;
            }
            if (served) {
                current.onAdLoaded();
            } else {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; does nothing when no ad is loaded. An ad is shown at most once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown = true;
    }

    /**
     * Test hook: the user closes the shown ad. Reports onAdClosed() to the listener, at once;
     * does nothing when no ad is being shown.
     */
    public void close() {
        if (!shown) {
            return;
        }
        shown = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
