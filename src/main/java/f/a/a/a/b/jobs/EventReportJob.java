/*
 * Runs as a persistent job that needs the network. When run, it sends one report chosen by its
 * type string and passes id and hash to the matching NetworkManager call.
 */
package f.a.a.a.b.jobs;

import app.push.network.NetworkManager;

/**
 * Reports a push delivery ("cheshmak_delivery", "google_delivery") or a new FCM token
 * ("fcm_register") to the server.
 */
public class EventReportJob extends BaseJob {
    public final String type;
    public final String id;
    public final String hash;

    public EventReportJob(String type, String id, String hash) {
        super(networkParams());
        this.type = type;
        this.id = id;
        this.hash = hash;
    }

    @Override
    public void execute() {
        // An unknown type matches no case, so the job finishes without sending anything; a null
        // type throws NullPointerException at the switch.
        switch (type) {
            case "cheshmak_delivery":
                NetworkManager.getInstance().sendPushDeliveredEvent(id, hash);
                break;
            case "google_delivery":
                NetworkManager.getInstance().sendGooglePushDeliveredEvent(id, hash);
                break;
            case "fcm_register":
                NetworkManager.getInstance().sendFcmRegistrationId(id, hash);
                break;
        }
    }
}
