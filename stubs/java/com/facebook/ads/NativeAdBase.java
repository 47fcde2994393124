// Stand-in for the Audience Network SDK (not served by any registry): what native and native banner ads share.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Serves no ad unless a test hands the subclass's static {@code served} content. Every answer is
 * posted to the main looper, never given inside the call.
 */
public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;
    private Content content;
    private boolean impressionLogged;
    private boolean destroyed;

    /** The content a test made the subclass serve, or null for no fill. */
    abstract Content servedContent();

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Reads the served content now and answers on the main looper. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        final Content served = servedContent();
        post(() -> {
            if (destroyed) {
                return;
            }
            content = served;
            impressionLogged = false;
            if (listener == null) {
                return;
            }
            // onMediaDownloaded is never called here, while the SDK reports it once the ad's media
            // has downloaded.
            if (served != null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("no fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return content != null;
    }

    public String getAdvertiserName() {
        return content == null ? null : content.advertiserName;
    }

    public String getAdBodyText() {
        return content == null ? null : content.body;
    }

    public String getAdSocialContext() {
        return content == null ? null : content.socialContext;
    }

    public boolean hasCallToAction() {
        return content != null && content.callToAction != null && !content.callToAction.isEmpty();
    }

    public String getAdCallToAction() {
        return content == null ? null : content.callToAction;
    }

    public String getSponsoredTranslation() {
        return content == null ? null : content.sponsored;
    }

    /** The ad is on screen: its first showing logs the impression, on the main looper. */
    void register() {
        if (content == null || impressionLogged) {
            return;
        }
        impressionLogged = true;
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onLoggingImpression(this);
            }
        });
    }

    /** Nothing is kept of the view the ad was registered with, so there is nothing to forget. */
    public void unregisterView() {
    }

    @Override
    public void destroy() {
        destroyed = true;
        content = null;
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Test hook: the assets of an ad to serve. */
    public static class Content {
        public final String advertiserName;
        public final String body;
        public final String socialContext;
        public final String callToAction;
        public final String sponsored;

        public Content(String advertiserName, String body, String socialContext,
                       String callToAction, String sponsored) {
            this.advertiserName = advertiserName;
            this.body = body;
            this.socialContext = socialContext;
            this.callToAction = callToAction;
            this.sponsored = sponsored;
        }
    }

    /** Collects the listener for one load. */
    public static class LoadConfigBuilder {
        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    /** What loadAd needs: the listener. */
    public static class LoadConfig {
        final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
