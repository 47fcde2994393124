// Stand-in for the Audience Network SDK (not served by any registry): a native banner ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native banner ad with an icon and no media view. */
public class NativeBannerAd extends NativeAdBase {

    /** Test hook: what a NativeBannerAd load serves; null (the default) means no fill. */
    public static NativeAdBase.Content served;

    public NativeBannerAd(Context context, String placementId) {
    }

    @Override
    Content servedContent() {
        return served;
    }

    /** Puts the ad on screen; a loaded ad then logs its impression. */
    public void registerViewForInteraction(View view, MediaView iconView,
                                           List<View> clickableViews) {
        // The views are ignored here, while the SDK wires up the clicks and fills the icon view.
        register();
    }
}
