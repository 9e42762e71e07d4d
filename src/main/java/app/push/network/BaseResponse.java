package app.push.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The part every server answer shares: its "statuses".
 */
public class BaseResponse {
    /** The "statuses" array; null when the answer has none. */
    public List<String> statuses;

    public BaseResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing or non-array "statuses" leaves the list null rather than empty; callers must
        // tell the two apart.
        JSONArray array = object.optJSONArray("statuses");
        if (array != null) {
            statuses = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                statuses.add(array.getString(i));
            }
        }
    }
}
