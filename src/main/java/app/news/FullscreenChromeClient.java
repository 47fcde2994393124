/*
 * Drives a WebView's page progress bar and its fullscreen video mode. onProgressChanged writes
 * each progress value to the host's bar. onShowCustomView lays the player view over the activity's
 * decor view after saving the current system UI flags and requested orientation. onHideCustomView
 * removes that view, restores the saved values and then tells WebView through the stored callback.
 * The two fullscreen methods share customView, customViewCallback and the saved fields, so the
 * hide path reads what the show path stored.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.allanix.allnewsx.R;

public class FullscreenChromeClient extends WebChromeClient {

    public interface ProgressHost {

    }

    public interface VideoHost {

    }

    public Activity activity;
    public View customView;
    public ProgressHost host;
    public Context context;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public int savedOrientation;
    public int savedUiVisibility;

    /**
     * host must be an AppViewFragment, or the cast below throws ClassCastException.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        ((AppViewFragment)host).progressBar.setProgress(newProgress);
        // At 100 the bar is made invisible rather than gone, so it keeps its layout space.
        if (newProgress == 100) {
            ((AppViewFragment)host).progressBar.setVisibility(View.INVISIBLE);
        }

        super.onProgressChanged(view, newProgress);
    }

    public FullscreenChromeClient(ProgressHost host, Context context, Activity activity) {
        this.host = host;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster()
    {

        // With no player on screen it returns null; otherwise it decodes a fresh bitmap from the
        // app's drawable on each call.
        if (customView == null) {
            return null;
        }

        return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.browser_default_poster);
    }

    @Override
    public void onHideCustomView() {
        ((FrameLayout)activity.getWindow().getDecorView()).removeView(this.customView);
        // Cleared so a later onShowCustomView takes the show path again instead of the toggle-off
        // branch.
        this.customView = null;
        // Restores the flags and orientation captured in onShowCustomView.
        activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        activity.setRequestedOrientation(savedOrientation);
        // WebView is told last, after the view is gone and the window is back to its earlier
        // state.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;


    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // A second show while a view is up acts as a toggle: it hides the current view and ignores
        // the new one and its callback.
        if(customView != null) {
            onHideCustomView();
            return;
        }

        customView = view;
        // Captured before the fullscreen flags below overwrite them, so onHideCustomView can put
        // them back.
        savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        savedOrientation = activity.getRequestedOrientation();
        customViewCallback = callback;

        ((FrameLayout)activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // The LAYOUT flags let the player draw under the system bars, the HIDE and FULLSCREEN
        // flags remove the bars, and IMMERSIVE keeps them hidden until the user swipes from an
        // edge.
        activity.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // 256
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | // 512
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // 1024
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //2
            View.SYSTEM_UI_FLAG_FULLSCREEN | //4
            View.SYSTEM_UI_FLAG_IMMERSIVE // 2048
        );

    }
}
