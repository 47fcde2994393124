// Stand-in for the Play Core in-app update library (not served by any registry): the state of an update install.
package com.google.android.play.core.install;

/** An install status, as reported to the install listeners. */
public class InstallState {

    /**
     * The real InstallState also carries an error code and download progress.
     */
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
