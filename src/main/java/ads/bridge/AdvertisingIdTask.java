/*
 * Runs on an AsyncTask background thread and reads the advertising ID. Only when the ID differs
 * from the one held in AdSessionStore does it store the new ID and queue a log job carrying an
 * event with the ID and the session info. Any exception is swallowed, so the task always finishes
 * with null.
 */
package ads.bridge;

import android.content.Context;
import android.os.AsyncTask;

import common.util.BitmapLoader;
import vendor.sdk.client.ads.common.event.EventRequest;
import f.a.a.a.b.jobs.LogJob;
import lifecycle.state.AdSessionStore;

import java.util.HashMap;

public class AdvertisingIdTask extends AsyncTask<Context, Void, Void> {
    @Override
    public Void doInBackground(Context[] contexts) {

        Context context = contexts[0];
        try {
            // Reuses the existing store instance when it is set, and otherwise obtains one for
            // this context.
            AdSessionStore store = AdSessionStore.instance;
            if (store == null) {
                store = AdSessionStore.getInstance(context);
            }

            String newAdvertisingId = AdvertisingIdUtils.getAdvertisingId(context);
            if (newAdvertisingId != null) {
                String oldAdvertisingId = store.getAdvertisingId();
                // A first-seen or changed ID triggers the update; an unchanged ID sends nothing,
                // so the event goes out once per new value.
                if (!newAdvertisingId.equals(oldAdvertisingId)) {
                    store.setAdvertisingId(newAdvertisingId);
                    HashMap<String, String> param = new HashMap<>();
                    param.put("advertiseId", newAdvertisingId);

                    EventRequest eventRequest = new EventRequest(2L, 26L, "advertisingId", param);

                    eventRequest.sessionInfo = store.getSessionInfo();


                    BitmapLoader.getJobManager(context).addJob(new LogJob(eventRequest.toJson().toString()));

                }
            }
        } catch (Exception ex) {
        }

        return null;
    }
}
