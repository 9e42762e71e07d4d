/*
 * Receives each FCM message and copies its data map into a Bundle for the delivery report. It then
 * queues the same data as JSON text for a push job. The message's notification part is not read.
 */
package f.a.a.a.b.p.messaging;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.push.handler.PushMessageHandler;

import common.util.BitmapLoader;

import org.json.JSONObject;

import java.util.Map;

/**
 * Where push messages arrive: reports their delivery and queues their handling.
 */
public class FcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // The delivery is reported before the job is queued, so the report does not wait on the
        // message's handling.
        new PushMessageHandler().reportDelivery(this, bundle);
        // JSONObject(Map) keeps every value as a string, so numbers in the data arrive as text.
        BitmapLoader.getJobManager(this).addJob(new PushMessageService(new JSONObject(data).toString()));
    }
}
