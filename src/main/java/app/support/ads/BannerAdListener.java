package app.support.ads;

import android.view.View;

/**
 * Several callbacks re-enable loading on the owner. q also hides the banner, and H shows it.
 */
public class BannerAdListener extends d.d.b.b.a.c_2 {

    public final AdVisibilityTracker owner;
    public final com.google.android.gms.ads.AdView adView;

    public BannerAdListener(AdVisibilityTracker owner, com.google.android.gms.ads.AdView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void q(int i) {
        owner.canLoad = true;
        // A null adView only skips the visibility change.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void H() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void K() {

    }

    @Override
    public void v() {
        owner.canLoad = true;
    }

    @Override
    public void m() {
        owner.canLoad = true;
    }

    @Override
    public void D() {
        owner.canLoad = true;
    }
}
