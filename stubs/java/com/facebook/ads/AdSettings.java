// Stand-in for the Audience Network SDK (not served by any registry): the SDK-wide test-mode switch.
package com.facebook.ads;

/** The stand-in serves no ads in either mode, so the switch changes nothing. */
public final class AdSettings {

    private AdSettings() {
    }

    public static void setTestMode(boolean testMode) {
    }
}
