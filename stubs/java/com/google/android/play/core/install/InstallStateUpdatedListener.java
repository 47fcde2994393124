// Stand-in for the Play Core in-app update library (not served by any registry): the install-state listener.
package com.google.android.play.core.install;

/** Told each time the install status changes. */
@FunctionalInterface
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
