// Stand-in for the Play Core in-app update library (not served by any registry): an answer that arrives later.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a result that the stand-in's producer sets with {@link #setResult}. Success listeners are
 * called on the main looper, never inside addOnSuccessListener.
 */
public class Task<T> {

    private final List<OnSuccessListener<? super T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete) {
            T value = result;
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task (call it on the main looper) and tells the listeners added so far. */
    public void setResult(T result) {
        this.result = result;
        complete = true;
        // Calls listeners at once on this thread, where Play Core posts them to the main thread.
        for (OnSuccessListener<? super T> listener : new ArrayList<>(listeners)) {
            listener.onSuccess(result);
        }
        listeners.clear();
    }
}
