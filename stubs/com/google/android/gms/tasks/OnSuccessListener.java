// Stand-in for Google Play Services tasks: called with a task's result once it succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
