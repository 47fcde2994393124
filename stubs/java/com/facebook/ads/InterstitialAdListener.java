// Stand-in for the Audience Network SDK (not served by any registry): the interstitial ad listener.
package com.facebook.ads;

/** Callbacks of an interstitial ad. */
public interface InterstitialAdListener extends AdEventListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
