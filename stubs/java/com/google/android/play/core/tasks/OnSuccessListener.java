// Stand-in for the Play Core in-app update library (not served by any registry): the success callback of a task.
package com.google.android.play.core.tasks;

/** Receives the result of a task that succeeded. */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
