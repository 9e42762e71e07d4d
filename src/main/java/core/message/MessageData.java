package core.message;

import notification.build.JsonMap;

import org.json.JSONObject;

/** The data of a message, kept as a JsonMap. */
public class MessageData {
    public final JsonMap data;

    public MessageData(JsonMap data) {
        // Never null, so toJson needs no check; a null argument becomes an empty map.
        this.data = data == null ? new JsonMap() : data;
    }

    /** The message as JSON. */
    public JSONObject toJson() {
        return data.toJson();
    }
}
