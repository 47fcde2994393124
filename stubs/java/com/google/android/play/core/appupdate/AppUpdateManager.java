// Stand-in for the Play Core in-app update library (not served by any registry): checks for and installs updates.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers "no update" unless a test sets {@link #availability}. Answers and install states are
 * delivered on the main looper.
 */
public class AppUpdateManager {

    /** Test hook: the availability the next update check reports. */
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    /** Test hook: the install status the next update check reports. */
    public static int installStatus = 0;

    /** Set when a flexible update flow was started for an available update. */
    public boolean flowStarted;
    /** Set when completeUpdate was called. */
    public boolean completed;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager(Context context) {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Reads the test hooks when the answer is given, on the main looper. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        Task<AppUpdateInfo> task = new Task<>();
        post(() -> task.setResult(new AppUpdateInfo(availability, installStatus)));
        return task;
    }

    /** Starts a flexible flow when the info says an update is available; returns whether it did. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // Play Core launches the update screen for either type, but only a flexible flow counts
        // here; the activity and request code are ignored.
        if (appUpdateType == AppUpdateType.FLEXIBLE
                && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            flowStarted = true;
            return true;
        }
        return false;
    }

    /** Test hook: the install reaches the given status; listeners hear it on the main looper. */
    public void reportInstallStatus(int status) {
        installStatus = status;
        post(() -> {
            InstallState state = new InstallState(status);
            for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(state);
            }
        });
    }

    public void completeUpdate() {
        // Only sets the flag; the real call installs the downloaded update, restarts the app and
        // returns a task.
        completed = true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
