// Stand-in for the Audience Network SDK (not served by any registry): an interstitial ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Serves no ad unless a test sets {@link #fill}. Every answer is posted to the main looper, never
 * given inside the call.
 */
public class InterstitialAd implements Ad {

    /** Test hook: when true, a load reports onAdLoaded; otherwise it reports onError "no fill". */
    public static boolean fill = false;

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean destroyed;

    /**
     * Context and placement ID are dropped; unlike the SDK, which requests an ad for that
     * placement, a load here depends only on fill.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Reads {@link #fill} now and answers on the main looper. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        final boolean served = fill;
        post(() -> {
            if (destroyed) {
                return;
            }
            loaded = served;
            if (listener == null) {
                return;
            }
            if (served) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("no fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /** Shows a loaded ad once; returns false when there is none. */
    public boolean show() {
        // Unlike the SDK, which opens the ad full screen, nothing is displayed here: show only
        // clears loaded, marks showing and posts onInterstitialDisplayed.
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        showing = true;
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        });
        return true;
    }

    /** Test hook: the user closes the shown ad; onInterstitialDismissed follows on the main looper. */
    public void close() {
        if (!showing) {
            return;
        }
        showing = false;
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        showing = false;
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Collects the listener for one load. */
    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    /** What loadAd needs: the listener. */
    public static class LoadConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
