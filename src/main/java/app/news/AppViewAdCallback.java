/*
 * Listens for a Google ad on an AppView and, when it fails to load, starts a Facebook native ad
 * whose events go to AppViewAdListener.
 */
package app.news;

import com.allanix.allnewsx.AppView;
import com.allanix.allnewsx.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import com.google.android.gms.ads.AdListener;

public class AppViewAdCallback extends AdListener {

    public final AppView appView;

    public AppViewAdCallback(AppView appView) {
	super();
	this.appView = appView;     }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // loads a Facebook native ad into the AppView
        appView.nativeAd = new NativeAd(appView, appView.getString(R.string.fb_native_ad));
        AppViewAdListener adListener = new AppViewAdListener(appView);
        NativeAdBase nativeAd = appView.nativeAd;
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void D() {}

    @Override
    public void v() { }
}
