// Stand-in for Google Play Services tasks: a result that may arrive later. Success listeners
// run at once when the result is already there, otherwise when it is set.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnSuccessListener<? super TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;

    /** Adds a success listener; it runs now if the result is ready. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        TResult ready;
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
            ready = result;
        }
        // Called on this thread; the real Task calls it on the main thread.
        listener.onSuccess(ready);
        return this;
    }

    /** Sets the result and runs the waiting listeners; a task completes only once. */
    public void setResult(TResult value) {
        List<OnSuccessListener<? super TResult>> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnSuccessListener<? super TResult> listener : waiting) {
            listener.onSuccess(value);
        }
    }
}
