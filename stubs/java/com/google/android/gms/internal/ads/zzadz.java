// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands the
// native ad options to the loader builder.
package com.google.android.gms.internal.ads;

import d.d.b.b.a.u.c_2;

public class zzadz {

    public final c_2 options;

    public zzadz(c_2 options) {
        this.options = options;
    }
}
