// Stand-in for Google Mobile Ads (not served by any registry): the video options of native ads
// and their builder. The stand-in plays no video, so the flag is only kept.
package com.google.android.gms.ads;

public final class VideoOptions {

    public final boolean a;

    /** The second argument is ignored; callers pass null. */
    public VideoOptions(Builder builder, Object unused) {
        this.a = builder.a;
    }

    public static final class Builder {

        public boolean a;
    }
}
