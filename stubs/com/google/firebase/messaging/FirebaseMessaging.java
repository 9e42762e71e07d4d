// Stand-in for the Firebase SDK's upstream messaging: sending a message to the server. Nothing is
// sent over the network; each message is kept in a shared outbox that can be read back.
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static final List<RemoteMessage> OUTBOX = new ArrayList<>();

    private final FirebaseInstanceId instanceId;

    FirebaseMessaging(FirebaseInstanceId instanceId) {
        this.instanceId = instanceId;
    }

    /** Sends a message upstream: it is added to the outbox. */
    public void send(RemoteMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        synchronized (OUTBOX) {
            OUTBOX.add(message);
        }
    }

    /** The messages sent so far by any sender, oldest first. */
    public static List<RemoteMessage> outbox() {
        synchronized (OUTBOX) {
            return new ArrayList<>(OUTBOX);
        }
    }
}
