// Stand-in for the Audience Network SDK (not served by any registry): the SDK-wide test-mode switch.
package com.facebook.ads;

/** Holds the test-mode setting; the stand-in serves no ads either way. */
public final class AdSettings {

    private static boolean testMode;

    private AdSettings() {
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
