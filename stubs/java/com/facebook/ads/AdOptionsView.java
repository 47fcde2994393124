// Stand-in for the Audience Network SDK (not served by any registry): the ad-choices view of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A plain, empty row placed beside a native ad. */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad and the layout are ignored, so the row stays empty, whereas the SDK shows its
     * ad-choices control here.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
