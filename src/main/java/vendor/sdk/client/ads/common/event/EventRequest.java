/*
 * Built by Cheshmak.logEvent, which then sets sessionInfo and serializes the event with toJson
 * before queueing it as a job. The fields are copied into the JSON as given.
 */
package vendor.sdk.client.ads.common.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One event for the server's event log: its category, action, name and parameters, with the
 * sender's session info.
 */
public class EventRequest {
    public final long category;
    public final long action;
    public final String name;
    public final HashMap<String, String> params;
    public JSONObject sessionInfo;

    public EventRequest(long category, long action, String name, HashMap<String, String> params) {
        this.category = category;
        this.action = action;
        this.name = name;
        this.params = params;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("category", category);
        json.put("action", action);
        json.put("name", name);
        // params is wrapped as a JSON object, its entries becoming string members.
        json.put("params", new JSONObject(params));
        // org.json drops a key whose value is null, so an unset sessionInfo leaves the key out.
        json.put("sessionInfo", sessionInfo);
        // Stamped at serialization, not at construction, so two toJson calls give different times.
        json.put("time", System.currentTimeMillis());
        return json;
    }
}
