package me.cheshmak.android.sdk.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.handler.PushMessageHandler;

/**
 * Receives the advertising pushes (type 4) and reports their delivery.
 */
public class MessageHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are passed on as they are, which is null when the intent carries none.
        new PushMessageHandler().reportAdvDelivery(intent.getExtras());
    }
}
