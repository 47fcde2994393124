// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands an ad
// listener to the native ad loader builder.
package d.d.b.b.e.a;

import com.google.android.gms.ads.AdListener;

public class aj2 {

    public final AdListener listener;

    public aj2(AdListener listener) {
        this.listener = listener;
    }
}
