/*
 * Converts between org.json arrays and plain lists recursively: fromJsonArray turns nested objects
 * into JsonMap and nested arrays into JsonList, and toJson reverses each step. Any other element
 * is carried over unchanged in both directions.
 */
package notification.build;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A JSON array as a list; nested objects become JsonMap, nested arrays JsonList. */
public final class JsonList extends ArrayList<Object> {
    /**
     * A null array fails on length() and a bad index in get; both are wrapped in
     * JsonParseException. Example: [1,{"a":2},[3]] gives a list of 1, a JsonMap and a JsonList
     * holding 3.
     */
    public static JsonList fromJsonArray(JSONArray jsonArray) throws JsonParseException {
        try {
            JsonList list = new JsonList();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if (value instanceof JSONObject) {
                    list.add(JsonMap.fromJsonObject((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(fromJsonArray((JSONArray) value));
                } else {
                    list.add(value);
                }
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    public final JSONArray toJson() {
        JSONArray json = new JSONArray();
        for (Object value : this) {
            if (value instanceof JsonMap) {
                json.put(((JsonMap) value).toJson());
            } else if (value instanceof JsonList) {
                json.put(((JsonList) value).toJson());
            } else {
                // Strings, numbers, booleans and JSONObject.NULL go back into the array as they
                // are.
                json.put(value);
            }
        }
        return json;
    }
}
