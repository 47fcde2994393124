/*
 * A bottom sheet with an exit action and one native ad. The ad comes from Google when one is
 * stored, and otherwise from a Facebook ad that reports itself loaded. Ads come in through the
 * constructor or showAds and wait in googleAd and facebookAd; onViewCreated renders whatever is
 * stored, and showAds renders at once while the sheet is visible. Each populate method hides the
 * other network's container before filling its own, so at most one of the two is visible after a
 * render. The exit button asks the listener, cast to AppView, to close the current app and then
 * dismisses the sheet.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.y.t;

import com.allanix.allnewsx.AppView;
import com.allanix.allnewsx.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.support.ads.AdManager;
import d.d.b.b.e.a.x4;

import java.util.ArrayList;

public class NativeAdSheet extends BottomSheetDialogFragment {
    public NativeAdSheetListener listener;
    /**
     * Used only by populateFacebookAd, for its inflater and AdOptionsView; populateGoogleAd takes
     * requireContext() instead.
     */
    public Context context;
    public UnifiedNativeAd googleAd;
    public NativeAd facebookAd;

    /** The system uses this constructor when it recreates the sheet; the host is the listener. */
    public NativeAdSheet() {
    }

    public NativeAdSheet(NativeAdSheetListener listener, AdManager adManager,
                         Context context, UnifiedNativeAd googleAd, NativeAd facebookAd) {
        this.listener = listener;
        this.context = context;
        this.googleAd = googleAd;
        this.facebookAd = facebookAd;
    }

    /**
     * Stores the new ads and redraws at once only when isVisible() holds. Otherwise onViewCreated renders
     * the stored ads later.
     */
    public void showAds(UnifiedNativeAd googleAd, NativeAd ad) {
        // Both fields are replaced even with null, so passing a null googleAd lets the Facebook ad
        // be drawn.
        this.googleAd = googleAd;
        this.facebookAd = ad;
        if (isVisible()) {
            // When both ads are present the Google ad wins and the Facebook ad is not drawn.
            // Nothing is drawn if there is no Google ad and the Facebook ad is not yet loaded.
            if (this.googleAd != null) {
                populateGoogleAd(this.googleAd);
            } else if (this.facebookAd != null
                    && this.facebookAd.isAdLoaded()) {
                populateFacebookAd(this.facebookAd);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) listener = (NativeAdSheetListener) requireActivity();
        View v = inflater.inflate(R.layout.bottom_sheet_exit, container, false);
        // The listener must be an AppView; closeCurrentApp runs before the sheet is dismissed.
        v.findViewById(R.id.id_bottom_exit).
                setOnClickListener((view) -> {
                    ((AppView) listener).closeCurrentApp();
                    dismiss();
                });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Renders ads stored before the view existed, with the same priority as showAds.
        if (this.googleAd != null) {
            populateGoogleAd(this.googleAd);
        } else if (this.facebookAd != null
                && this.facebookAd.isAdLoaded()) {
            populateFacebookAd(this.facebookAd);
        }
    }

    /**
     * Rebuilds the Google ad on each call. A fresh view is inflated, every asset view is
     * registered, the texts and images are filled, and then the container's old children are
     * replaced. If the Google container is missing, the Facebook container is still hidden and
     * nothing is drawn.
     */
    public void populateGoogleAd(UnifiedNativeAd nativeAd) {
        View view;
        // Looked up by id on each call, so a layout without the Facebook container just skips the
        // hiding.
        View v = requireView().findViewById(R.id.fb_native_ad_container);
        if (v != null)
            v.setVisibility(View.GONE);
        view = requireView().findViewById(R.id.google_native_ad_container);
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        FrameLayout adContainer = (FrameLayout) view;

        LayoutInflater inflater = (LayoutInflater) requireContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the container adopts it only at the end, after all assets are
        // bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.google_native_ad_unified, null);

        // Set the media view.
        adView.setMediaView(adView
                .findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Read the headline; a remote failure is logged and leaves it empty.
        String headline = null;
        x4 unifiedAd = (x4) nativeAd;
        try {
            headline = unifiedAd.a.b();
        } catch (RemoteException e) {
            t.g3("", e);
        }
        ((TextView) adView.getHeadlineView()).setText(headline);

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // Missing text assets are made INVISIBLE, which keeps their space so the layout does
            // not shift. A missing icon below uses GONE and gives its space up.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (unifiedAd.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedAd.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with the ad view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // The ad has video content when the controller holds a video under its lock.
        boolean hasVideoContent = false;
        synchronized (videoController.lock) {
            if (videoController.video != null) {
                hasVideoContent = true;
            }
        }
        if (hasVideoContent) {
            // Attach video lifecycle callbacks.
            videoController.setVideoLifecycleCallbacks(new NativeAdCallback(this));
        }
        // Clearing first means repeated calls from showAds leave only the newest ad view in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * Mirrors populateGoogleAd for a Facebook ad. The Google container is hidden, nothing is drawn
     * if the Facebook container is missing, and the view is rebuilt on every call.
     */
    public void populateFacebookAd(NativeAd nativeAd) {
        View v = requireView().findViewById(R.id.google_native_ad_container);
        if (v != null)
            v.setVisibility(View.GONE);
        v = requireView().findViewById(R.id.fb_native_ad_container);
        if (v == null)
            return;
        v.setVisibility(View.VISIBLE);
        NativeAdLayout adContainer = (NativeAdLayout) v;
        // Unregister any previous view of this ad
        nativeAd.unregisterView();

        // Clear the ad container
        adContainer.removeAllViews();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout,
                adContainer, false);
        // Inflated with the container as parent for its layout params but not attached, then added
        // explicitly.
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The choices container is emptied before adding, so only one AdOptionsView sits at index
        // 0 after repeated calls.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button is hidden but keeps its space; its text is set
        // either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action react to clicks; the media and icon views are
        // handed over for the ad to draw into.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Has no members; the exit button casts the listener to AppView to act on it.
     */
    public interface NativeAdSheetListener {
    }

}
