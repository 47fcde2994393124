// Stand-in for the Play Core in-app update library (not served by any registry): the kinds of update flow.
package com.google.android.play.core.install.model;

/** Update flow kinds. */
public final class AppUpdateType {

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
