// Stand-in for the Play Core in-app update library (not served by any registry): install states.
package com.google.android.play.core.install.model;

/** Install status values. */
public final class InstallStatus {

    /**
     * The real class defines other statuses too.
     */
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
