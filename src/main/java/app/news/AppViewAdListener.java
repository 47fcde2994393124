package app.news;

import com.allanix.allnewsx.AppView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class AppViewAdListener implements NativeAdListener {

    // Hold a reference to the parent AppView
    public final AppView appView;

    public AppViewAdListener(AppView appView) {
        this.appView = appView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = appView.nativeAd;
        // onAdFailedToLoad builds a new NativeAd on each call, so load events from replaced ads
        // reach here and are dropped.
        if (nativeAd == null || nativeAd != ad) {
            // only the ad currently held by the AppView is shown
            return;
        }
        // googleNativeAd may still be null if no ad from the other loader has arrived yet.
        appView.exitSheet.showAds(appView.googleNativeAd, nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // NativeAd failed to load
    }

    @Override
    public void onAdClicked(Ad ad) {
        // NativeAd was clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // NativeAd impression
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }
}
