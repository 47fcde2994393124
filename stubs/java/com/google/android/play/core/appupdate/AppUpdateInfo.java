// Stand-in for the Play Core in-app update library (not served by any registry): what the update check found.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** The availability and install status of an update. */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Both flow kinds are allowed exactly when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Play Core allows a type only when Play offers that flow; here availability alone
        // decides, for either type.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                && (appUpdateType == AppUpdateType.FLEXIBLE
                || appUpdateType == AppUpdateType.IMMEDIATE);
    }
}
