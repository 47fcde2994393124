// Stand-in for Google Mobile Ads (not served by any registry): the native ad loader builder.
// It keeps the native ad listener, the options and the ad listener it is given; m3() hands them,
// as they are at that moment, to the loader (AdLoader), which answers through them.
package d.d.b.b.e.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzadz;

public class hk2 {

    private final String adUnitId;
    private h5 nativeAdListener;
    private zzadz options;
    private aj2 adListener;

    public hk2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener that receives loaded native ads. */
    public void c2(h5 nativeAdListener) throws RemoteException {
        this.nativeAdListener = nativeAdListener;
    }

    /** Sets the native ad options. */
    public void w3(zzadz options) throws RemoteException {
        this.options = options;
    }

    /** Sets the ad listener that hears of failures. */
    public void Z1(aj2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    /** Builds what the loader is made from. */
    public Configuration m3() throws RemoteException {
        return new Configuration(adUnitId, nativeAdListener, options, adListener);
    }

    /** What a native ad loader is made from; any part may be null when it was never set. */
    public static final class Configuration {

        public final String adUnitId;
        public final h5 nativeAdListener;
        public final zzadz options;
        public final aj2 adListener;

        public Configuration(String adUnitId, h5 nativeAdListener, zzadz options,
                             aj2 adListener) {
            this.adUnitId = adUnitId;
            this.nativeAdListener = nativeAdListener;
            this.options = options;
            this.adListener = adListener;
        }
    }
}
