// Stand-in for Google Mobile Ads (not served by any registry): the interstitial ad listener.
// Every callback does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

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
}
