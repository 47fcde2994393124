// Stand-in for the Play Core in-app update library (not served by any registry): whether an update exists.
package com.google.android.play.core.install.model;

/** Update availability values. */
public final class UpdateAvailability {

    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    /**
     * Lacks Play Core's developer-triggered-update-in-progress value.
     */
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
