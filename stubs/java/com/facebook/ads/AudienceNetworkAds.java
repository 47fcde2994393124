// Stand-in for the Audience Network SDK (not served by any registry): the SDK start-up call.
package com.facebook.ads;

import android.content.Context;

/** The stand-in needs no start-up, so initialize does nothing. */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
