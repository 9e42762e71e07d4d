package app.push.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to getCheshmakID: the id the server issued.
 */
public class IdResponse {
    public String id;

    public IdResponse(String json) throws JSONException {
        // getString throws when "id" is missing, failing the whole parse.
        id = new JSONObject(json).getString("id");
    }
}
