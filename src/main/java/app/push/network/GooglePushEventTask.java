/*
 * Background task that turns a bundle of push event fields into an upstream FCM message and sends
 * it. Each bundle value is turned into a string. A second bundle addresses the sender id at
 * gcm.googleapis.com and uses the incoming hash as the message id. Both are merged into the
 * message data, and the message goes out through the FirebaseMessaging instance that FcmRegistrar
 * returns.
 */
package app.push.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import f.a.a.a.b.p.registration.FcmRegistrar;
import lifecycle.state.AdSessionStore;

import java.util.HashMap;
import java.util.Map;

public class GooglePushEventTask extends AsyncTask<Void, Void, Void> {
    public Bundle bundle;
    public Context context;

    public GooglePushEventTask(Bundle b, Context context) {
        bundle = b;
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... params) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            // String concatenation turns every value into text; for example, a long time of 1500
            // becomes "1500" and a null value becomes "null".
            map.put(key, bundle.get(key) + "");
        }

        String senderId = AdSessionStore.instance.getSenderId() + "@gcm.googleapis.com";
        // This local shadows the field, so the hash below is read through this.bundle.
        Bundle bundle = new Bundle();
        Map<String, String> messageData = new ArrayMap<>();
        if (TextUtils.isEmpty(senderId)) {
            throw new IllegalArgumentException("Invalid to: " + senderId);
        }
        bundle.putString("google.to", senderId);
        bundle.putString("google.message_id", this.bundle.getString("hash"));
        messageData.clear();
        messageData.putAll(map);
        Bundle data = new Bundle();
        for (Map.Entry<String, String> it : messageData.entrySet()) {
            data.putString(it.getKey(), it.getValue());
        }
        // The addressing keys are added after the event fields, so they overwrite any event field
        // with the same key.
        data.putAll(bundle);
        bundle.remove("from");
        RemoteMessage message = new RemoteMessage(data);
        FirebaseMessaging messaging = FcmRegistrar.registerFcm(context, AdSessionStore.instance.getSenderId());
        // When the registrar returns null, nothing is sent and no error is raised.
        if (null != messaging) {
            messaging.send(message);
        }

        return null;
    }
}
