/*
 * A video lifecycle callback with empty bodies, attached by NativeAdSheet when a native ad has
 * video.
 */
package app.news;

import com.google.android.gms.ads.VideoController;

public class NativeAdCallback extends VideoController.VideoLifecycleCallbacks {
    public NativeAdCallback(NativeAdSheet sheet) {
    }

    @Override
    public void a() {
    }
}
