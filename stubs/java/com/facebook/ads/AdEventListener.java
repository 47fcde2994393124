// Stand-in for the Audience Network SDK (not served by any registry): the callbacks every ad listener shares.
package com.facebook.ads;

/** The four callbacks common to interstitial and native ad listeners. */
public interface AdEventListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
