// Stand-in for the Play Core in-app update library (not served by any registry): makes the update manager.
package com.google.android.play.core.appupdate;

import android.content.Context;

/** Makes a new {@link AppUpdateManager}. */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
