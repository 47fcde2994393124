// Stand-in for the Audience Network SDK (not served by any registry): the SDK start-up call.
package com.facebook.ads;

import android.content.Context;

/** Records that the SDK was started; nothing else is set up. */
public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
