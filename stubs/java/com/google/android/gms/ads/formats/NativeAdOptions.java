// Stand-in for Google Mobile Ads (not served by any registry): the native ad options and their
// builder, which holds the video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    /** The video options; null when none were set. */
    public final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        this.videoOptions = builder.videoOptions;
    }

    public static final class Builder {

        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
