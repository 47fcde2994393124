// Stand-in for Google Mobile Ads (not served by any registry): the video controller of a native
// ad. Stand-in ads carry no video, so video stays null and the stored callbacks are never called.
package com.google.android.gms.ads;

public final class VideoController {

    /** Lock guarding video and the callbacks. */
    public final Object lock = new Object();

    /** The video of the ad; null when the ad has no video. */
    public Object video;

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        synchronized (this.lock) {
            this.callbacks = callbacks;
        }
    }

    /** Video event callbacks. */
    public abstract static class VideoLifecycleCallbacks {

        public void a() {
        }
    }
}
