/*
 * Receives Google unified native ads for an AppView, stores each new one in place of the previous
 * one and passes it, with the current Facebook ad, to the exit sheet.
 */
package app.news;

import android.os.RemoteException;

import c.y.t;

import com.allanix.allnewsx.AppView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.d.b.b.e.a.x4;

public class AppViewLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    // Hold a reference to the parent AppView
    public final AppView appView;

    public AppViewLoadListener(AppView appView) {
	this.appView = appView;     }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The old ad is released before the field is overwritten, because afterwards nothing
        // refers to it.
        UnifiedNativeAd old = appView.googleNativeAd;
        if (old != null) {
        	x4 oldAd = (x4) old;
            try {
                oldAd.a.destroy();//release the previous ad
            } catch (RemoteException e) {
                t.g3("", e);
            }     }
        appView.googleNativeAd = unifiedNativeAd;
        appView.exitSheet.showAds(unifiedNativeAd, appView.nativeAd);
    }
}
