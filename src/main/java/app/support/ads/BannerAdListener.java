/*
 * Maps a Google Mobile Ads AdView's events onto the AdVisibilityTracker that owns it, chiefly by
 * setting the tracker's canLoad back to true so another load can start. Failure also hides the
 * view and a successful load shows it.
 */
package app.support.ads;

import android.view.View;

/**
 * Several callbacks re-enable loading on the owner. onAdFailedToLoad also hides the banner, and
 * onAdLoaded shows it.
 */
public class BannerAdListener extends com.google.android.gms.ads.AdListener {

    public final AdVisibilityTracker owner;
    public final com.google.android.gms.ads.AdView adView;

    public BannerAdListener(AdVisibilityTracker owner, com.google.android.gms.ads.AdView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    /**
     * Clicks and K change nothing.
     */
    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.canLoad = true;
        // With a null adView only the flag is reset.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        // Loading stays blocked after success until one of the other callbacks resets canLoad.
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void K() {

    }

    @Override
    public void v() {
        owner.canLoad = true;
    }

    @Override
    public void m() {
        owner.canLoad = true;
    }

    @Override
    public void D() {
        owner.canLoad = true;
    }
}
