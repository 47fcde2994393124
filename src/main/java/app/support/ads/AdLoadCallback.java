/*
 * Handles native banner events for one NativeBannerAdLoader and shares its canLoad flag: errors
 * and impressions set it back to true, and a loaded ad is inflated into container only while it is
 * still the loader's current one.
 */
package app.support.ads;

import android.view.View;
import android.view.ViewGroup;

import com.allanix.allnewsx.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The native banner listener AdManager.showAd uses for any time but 0. It inflates the banner like
 * NativeBannerAdLoader.loadAd does, and on an error falls back to a Google banner in view.
 */
public class AdLoadCallback implements NativeAdListener {

    public final NativeBannerAdLoader loader;
    public final View container;
    public final int time;
    public final View view;
    public final String adid;

    public AdLoadCallback(NativeBannerAdLoader loader, View container, int time, View view, String adid) {
        this.loader = loader;
        this.container = container;
        this.time = time;
        this.view = view;
        this.adid = adid;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Freed first, so the loader may try again even when the fallback below is skipped.
        loader.canLoad = true;
        // A missing Google container only skips the fallback.
        if (view == null) return;
        AdVisibilityTracker tracker = new AdVisibilityTracker(loader.context, loader.placementId);
        AdView adView = new AdView(loader.context);
        adView.setAdUnitId(loader.context.getString(R.string.google_banner));
        adView.setAdListener(new BannerAdListener(tracker, adView));
        ((ViewGroup) view).addView(adView);
        // Marked busy before loadAd, since the request starts now.
        tracker.canLoad = false;
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the loader's current ad is shown.
        if (loader.nativeAd == null || loader.nativeAd != ad) {
            return;
        }
        // container must be a NativeAdLayout for this cast to hold.
        NativeBannerAdLoader.inflateNativeAd(loader, (NativeAdLayout) container, loader.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        loader.canLoad = true;
    }
}
