// Stand-in for Google Mobile Ads (not served by any registry): SDK start-up.
// Nothing is started; the listener is told on the main looper that initialisation is done.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.b.a.x.b_2;
import d.d.b.b.a.x.c_2;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, c_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
