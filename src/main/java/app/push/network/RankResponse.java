package app.push.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to saveEvents and availability: statuses, numeric results and pending push data.
 */
public class RankResponse extends BaseResponse {
    /** The "results" array; empty when absent. */
    public long[] results;
    /** The "pushData" array; null when absent. */
    public JSONArray pushData;

    public RankResponse(String json) throws JSONException {
        super(json);
        // Parsed a second time because the base class keeps no JSONObject.
        JSONObject object = new JSONObject(json);
        JSONArray array = object.optJSONArray("results");
        // Absent "results" gives an empty array, unlike statuses, which stay null; getLong throws
        // on a non-numeric entry.
        results = new long[array == null ? 0 : array.length()];
        for (int i = 0; i < results.length; i++) {
            results[i] = array.getLong(i);
        }
        pushData = object.optJSONArray("pushData");
    }
}
