// Stand-in for Google Mobile Ads (not served by any registry): the ad listener of banners,
// interstitials and native ad loads. Every callback does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The load failed; errorCode 3 means no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void K() {
    }

    public void D() {
    }

    public void v() {
    }

    public void m() {
    }
}
