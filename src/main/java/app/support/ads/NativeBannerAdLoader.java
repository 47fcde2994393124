package app.support.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allanix.allnewsx.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows one native banner request at a time. canLoad is cleared when a request starts and set
 * again only by an error or a logged impression.
 */
public class NativeBannerAdLoader {

    public NativeBannerAd nativeAd;
    public Context context;
    public boolean canLoad = true;
    public String placementId;

    public NativeBannerAdLoader(Context context, String placementId) {

        // Test mode is switched off before the SDK is initialized on every construction.
        AdSettings.setTestMode(false);

        AudienceNetworkAds.initialize(context);

        this.context = context;
        this.placementId = placementId;

        this.canLoad = true;
    }

    /**
     * The call is dropped while a request is in flight. The container must be a NativeAdLayout,
     * since it is cast when the ad arrives. The request uses adid, not placementId.
     */
    public void loadAd(View container, String adid) {
        if (!canLoad) {
            return;
        }
        // Cleared before the request so overlapping calls cannot start a second load. A loaded ad
        // that never logs an impression keeps further loads blocked.
        canLoad = false;
        // The ad shown so far gives up its views before the new one replaces it.
        if (nativeAd != null) nativeAd.unregisterView();
        nativeAd = new NativeBannerAd(context, adid);

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {

                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                // Native ad finished downloading all assets
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Native ad failed to load
                                canLoad = true;

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ignore callbacks for an ad other than the current one
                                if (nativeAd == null || nativeAd != ad) {
                                    return;
                                }
                                // Inflate Native Banner Ad into Container
                                inflateNativeAd(NativeBannerAdLoader.this, (NativeAdLayout) container, nativeAd);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                                canLoad = true;
                            }
                        }).build());
    }

    /**
     * Each call replaces the container's views with a new layout. Any exception is logged and
     * swallowed, and views added before the failure stay in place.
     */
    public static void inflateNativeAd(NativeBannerAdLoader owner, NativeAdLayout container, NativeBannerAd nativeBannerAd) {
        try {
            // Unregister last ad
            nativeBannerAd.unregisterView();

            LayoutInflater inflater = LayoutInflater.from(owner.context);
            // Add the Ad view into the ad container.

            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_ad_layout, container, false);
            // Added before it is filled, so a failure below leaves a partly populated view. The
            // banner of an earlier load goes first.
            container.removeAllViews();
            container.addView(adView);



            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(owner.context, nativeBannerAd, container);
            // Cleared so that only one options view is ever present.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the button respond to clicks. The icon is passed as the icon
            // view.
            nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LOADADS", e.getMessage());
        }
    }

}
