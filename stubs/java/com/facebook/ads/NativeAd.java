// Stand-in for the Audience Network SDK (not served by any registry): a native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad with a media view and an icon. */
public class NativeAd extends NativeAdBase {

    /** Test hook: what a NativeAd load serves; null (the default) means no fill. */
    public static NativeAdBase.Content served;

    public NativeAd(Context context, String placementId) {
    }

    @Override
    Content servedContent() {
        return served;
    }

    /** Puts the ad on screen; a loaded ad then logs its impression. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        // The views are ignored here, while the SDK wires up the clicks and fills the media and
        // icon views.
        register();
    }
}
