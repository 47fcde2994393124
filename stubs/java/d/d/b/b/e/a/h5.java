// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands the
// loaded-native-ad listener to the native ad loader builder.
package d.d.b.b.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class h5 {

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public h5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
