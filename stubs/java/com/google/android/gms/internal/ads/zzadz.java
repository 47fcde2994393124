// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands the
// native ad options to the loader builder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class zzadz {

    public final NativeAdOptions options;

    public zzadz(NativeAdOptions options) {
        this.options = options;
    }
}
