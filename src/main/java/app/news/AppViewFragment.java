/*
 * Hosts one web app in a WebView. A start screen with the app's icon and name stays up until the
 * first page finishes. Requests that AdBlocker classes as ads get an empty resource. Each finished
 * page or history change is sent to the listener, cast to AppView, as an AppInfo built from the
 * current title and url. handleBackPress walks back through WebView history, the exit dialog's
 * button passes the press on to the activity, and a banner ad is requested once setup ends.
 */
package app.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allanix.allnewsx.AppView;
import com.allanix.allnewsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.adblock.AdBlockCache;
import app.adblock.core.AdBlocker;
import app.support.ads.AdVisibilityTracker;
import app.support.ads.AdManager;
import app.support.ads.NativeBannerAdLoader;

public class AppViewFragment extends Fragment implements FullscreenChromeClient.ProgressHost {
    /**
     * title and url track the page now shown, because AppWebViewClient overwrites both on each
     * finished page and history change.
     */
    public String title;
    public String url;
    public String iconUrl;
    /**
     * Must be an AppView, since AppWebViewClient casts it to one on every page report.
     */
    public FullscreenChromeClient.VideoHost listener;
    public ProgressBar progressBar;
    public WebView webView;
    public AdManager adLoader;
    public Dialog exitDialog;
    public LinearLayout startScreen;
    /**
     * Cleared when back handling leaves this fragment: runOriginal, no history, the exit button,
     * or a failed dialog build. Nothing here sets it to true again.
     */
    public boolean backEnabled = true;

    public AppViewFragment() {
    }

    public AppViewFragment(String title, String url, String iconUrl, FullscreenChromeClient.VideoHost listener) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.listener = listener;
    }


    /**
     * Returns true only after stepping the WebView back a page. Otherwise it clears backEnabled
     * and returns false, so the caller handles the press. Example: after the start page and one
     * followed link, the first call goes back and returns true, and the second returns false.
     */
    public boolean handleBackPress(boolean runOriginal) {
        if (runOriginal || webView == null || !webView.canGoBack()) {
            backEnabled = false;
            return false;
        }
        webView.goBack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_app_view_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final String url = this.url, icon = this.iconUrl, name = this.title;
        ImageView appIcon;
        TextView appName;
        startScreen = view.findViewById(R.id.id_app_view_start_screen);
        appIcon = view.findViewById(R.id.id_app_view_app_icon);
        appName = view.findViewById(R.id.id_app_view_app_name);
        startScreen.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_loader);
        // img_loader serves as both placeholder and thumbnail, so it shows until the remote icon
        // arrives.
        RequestBuilder<Drawable> request = Glide.with(this).load(icon);
        request.apply(options);
        request.thumbnail(Glide.with(this).load(R.drawable.img_loader));
        request.into(appIcon);
        appName.setText(name);

        try {
            progressBar = view.findViewById(R.id.progressBar);
            webView = view.findViewById(R.id.id_social_app_webview);
            AdBlocker.init(requireContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Both clients are attached before loadUrl, so the first page already gets ad
            // filtering, progress and history callbacks.
            webView.setWebViewClient(new AppWebViewClient());
            webView.setWebChromeClient(new FullscreenChromeClient(this, requireContext(), requireActivity()));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Only URLs containing that host get a desktop browser user agent; all others keep the
            // WebView default.
            if (url != null && url.contains("web.whatsapp.com")) {
                String newUA = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36";
                webView.getSettings().setUserAgentString(newUA);
            }
            webView.loadUrl(url);
        } catch (Exception ex) {
            // A setup failure is logged and the user is asked to restart; the exit dialog and ad
            // below are still built.
            Log.e("WEBVIEWERROR", ex.getMessage());
            Toast.makeText(requireContext().getApplicationContext(), "Restart App", Toast.LENGTH_SHORT).show();
        }

        buildExitDialog();
        adLoader = new AdManager(requireContext(), getString(R.string.google_app_id));
        adLoader.showAd(
                view.findViewById(R.id.google_banner_container),
                view.findViewById(R.id.fb_native_banner_container),
                getString(R.string.fb_native_banner),
                1);
    }

    public class AppWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Ad lookups are cached per URL
            boolean isAd;
            // Example: the first request for a URL runs AdBlocker.isAd and stores the answer, and
            // a later request for that same URL reads it back without checking again.
            if (!AdBlockCache.loadedUrls.containsKey(url)) {
                isAd = AdBlocker.isAd(url);
                AdBlockCache.loadedUrls.put(url, isAd);
            } else {
                isAd = AdBlockCache.loadedUrls.get(url).booleanValue();
            }
            // An ad gets an empty resource in place of its content; any other URL falls to the
            // default, which lets the WebView fetch it normally.
            return isAd ? AdBlocker.createEmptyResource() : super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // The page's own title and final URL replace the fields and go to the host in a new
            // AppInfo with the unchanged iconUrl, so the host's entry follows navigation.
            title = view.getTitle();
            AppViewFragment.this.url = url;
            ((AppView) listener).replaceCurrentApp(new AppInfo(title, url, iconUrl, "", 1));
            // Only the first finished page hides the start screen; after that it is already GONE.
            if (startScreen != null && startScreen.getVisibility() == View.VISIBLE)
                startScreen.setVisibility(View.GONE);
        }


        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Sends the same host update as onPageFinished on every history change; isReload is
            // not checked, so reloads report too.
            super.doUpdateVisitedHistory(view, url, isReload);
            title = view.getTitle();
            AppViewFragment.this.url = url;
            ((AppView) listener).replaceCurrentApp(new AppInfo(title, url, iconUrl, "", 1));
        }

        /**
         * Every web link opens inside this WebView rather than leaving the app. Other schemes, such
         * as tel:, mailto: or intent:, go to the app that handles them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!URLUtil.isNetworkUrl(url)) {
                try {
                    // With URI_INTENT_SCHEME an intent: URI carries a full Intent, and any other
                    // scheme becomes a VIEW intent with the URL as its data.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves the intent implicit, so the system
                    // picks a handler by action, data and the BROWSABLE category, not by a class
                    // named in the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // A parse failure or a missing handler is only printed; returning true still
                    // keeps the WebView from loading the URL.
                    e.printStackTrace();
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Only builds the popup and wires its two buttons; nothing in this class shows it.
     */
    public final void buildExitDialog() {
        try {
            Context context = requireContext();
            String appId = getString(R.string.google_app_id);
            new NativeBannerAdLoader(context, appId);
            new AdVisibilityTracker(context, appId);

            exitDialog = new Dialog(requireContext());
            exitDialog.setContentView(R.layout.popup_exit);
            TextView appName = exitDialog.findViewById(R.id.id_close_app_name);
            Button cancel = exitDialog.findViewById(R.id.btn_popup_cancel),
                    exit = exitDialog.findViewById(R.id.btn_popup_exit);
            final int orientation = requireContext().getResources().getConfiguration().orientation;
            cancel.setOnClickListener((v) -> exitDialog.dismiss());
            // History is cleared before forwarding the press to requireActivity().onBackPressed(). This makes
            // handleBackPress find no history, so the press cannot be swallowed by goBack().
            exit.setOnClickListener((v) -> {
                backEnabled = false;
                try {
                    if (webView != null) {
                        webView.clearHistory();
                    }
                    requireActivity().onBackPressed();
                } catch (Exception ex) {
                    Toast.makeText(requireContext().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            backEnabled = false;
        }

    }
}
