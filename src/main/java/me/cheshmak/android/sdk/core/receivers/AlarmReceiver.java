package me.cheshmak.android.sdk.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lifecycle.ActivityTracker;
import lifecycle.state.SdkState;

/**
 * The repeating alarm ActivityTracker schedules: sends the start event when the app was resumed
 * since the last one.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An alarm with no resume since the last start event sends nothing, so an app left idle
        // produces no start events.
        if (SdkState.resumed) {
            new ActivityTracker().sendStartEvent();
        }
    }
}
