// Stand-in for the Audience Network SDK (not served by any registry): the native ad listener.
package com.facebook.ads;

/** Callbacks of a native or native banner ad. */
public interface NativeAdListener extends AdEventListener {

    void onMediaDownloaded(Ad ad);
}
