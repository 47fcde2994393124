// Stand-in for Google Mobile Ads (not served by any registry): the banner ad view.
// It draws nothing. A load answers on the main looper: with no fill (the default) the listener
// gets onAdFailedToLoad(3); a test sets AdView.fill to true to have loads report onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** "No fill": no ad was available for the request. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Test hook: when true, loads report onAdLoaded() instead of a failure. Read at load time. */
    public static boolean fill = false;

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Neither the ad unit ID nor an ad size is checked, unlike the SDK, which throws
     * IllegalStateException when they are unset before loadAd.
     */
    public void loadAd(AdRequest request) {
        final boolean served = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current == null) {
                return;
            }
            if (served) {
                current.onAdLoaded();
            } else {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
