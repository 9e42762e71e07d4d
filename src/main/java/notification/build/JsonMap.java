/*
 * Mirrors an org.json object as a HashMap. On the way in, nested objects become JsonMap and arrays
 * go through JsonList. toJson converts them back on the way out. The typed getters accept either
 * the stored type or its string form, and most return a caller-supplied default when the key is
 * absent.
 */
package notification.build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class JsonMap extends HashMap<String, Object> {
    public JsonMap() {
        super();
    }

    public JsonMap(Map<String, Object> map) {
        super(map);
    }

    /**
     * A JSONException from parsing and a NullPointerException are both rethrown as
     * JsonParseException, so callers handle one checked type.
     */
    public static JsonMap fromJsonString(String jsonString) throws JsonParseException {
        try {
            return fromJsonObject(new JSONObject(jsonString));
        } catch (JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Recurses into nested objects and hands arrays to JsonList.fromJsonArray, so no org.json
     * containers remain in the result; scalar values, including JSONObject.NULL, are stored as get
     * returned them.
     */
    public static JsonMap fromJsonObject(JSONObject jsonObject) throws JsonParseException {
        try {

            JsonMap pack = new JsonMap();

            Iterator<String> iterator = jsonObject.keys();
            String key;
            Object value;
            Object valuePack;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    valuePack = fromJsonObject(((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    valuePack = JsonList.fromJsonArray(((JSONArray) value));
                } else {
                    valuePack = value;
                }
                pack.put(key, valuePack);
            }
            return pack;
        } catch (JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * A string is parsed, so "42" yields 42 and a non-numeric string throws NumberFormatException;
     * any other non-null value must be an Integer for the cast to succeed.
     */
    public final int getInt(String key, int defaultValue) {
        Object valueObject = this.get(key);

        if (valueObject == null) {
            return defaultValue;
        }

        if (valueObject instanceof String) {
            return Integer.parseInt((String) valueObject);
        }

        return ((Integer) valueObject);
    }

    /**
     * Non-string values are rendered with String.valueOf, e.g. a stored Integer 7 yields "7".
     */
    public final String getString(String key, String defaultValue) {

        Object valueObject = get(key);

        if (valueObject == null) {
            return defaultValue;
        }

        return String.valueOf(valueObject);
    }

    /**
     * Nested JsonMap and JsonList values are turned back into org.json containers; a key whose put
     * throws JSONException is dropped rather than failing the whole conversion.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        for (String key : this.keySet()) {
            Object value = this.get(key);
            try {
                if (value instanceof JsonMap) {
                    value = ((JsonMap) value).toJson();
                } else if (value instanceof JsonList) {
                    value = ((JsonList) value).toJson();
                }
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }

        return json;
    }

    public final void putInt(String key, int value) {
        this.put(key, value);
    }

    public final void putLong(String key, long value) {
        this.put(key, value);
    }

    /**
     * Strings go through Boolean.parseBoolean, so only "true" in any letter case yields true and
     * "yes" yields false.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {

        Object valueObject = this.get(key);

        if (valueObject == null) {
            return defaultValue;
        }

        if (valueObject instanceof String) {
            return Boolean.parseBoolean((String) valueObject);
        }

        return (Boolean) valueObject;
    }

    public final void putBoolean(String key, boolean value) {
        this.put(key, value);
    }

    /**
     * There is no default parameter: a missing key gives 0, and any Number is accepted, e.g. an
     * Integer 5 becomes 5L.
     */
    public final long getLong(String key) {

        Object valueObject = this.get(key);
        if (valueObject == null) {
            return 0;
        }
        if (valueObject instanceof String) {
            return Long.parseLong((String) valueObject);
        }
        return ((Number) valueObject).longValue();
    }

    /**
     * Returns null for a missing key, an empty string, or a value of another type, because the
     * ClassCastException from the cast is caught.
     */
    public final JsonMap getJsonMap(String key) {
        Object valueObject = this.get(key);

        if (valueObject == null) {
            return null;
        }

        if (valueObject instanceof String && ((String) (valueObject)).length() == 0)
            return null;

        try {
            return (JsonMap) valueObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works like getJsonMap but without the empty-string check; an empty string fails the cast and
     * also yields null.
     */
    public final JsonList getJsonList(String key) {

        Object valueObject = this.get(key);

        if (valueObject == null) {
            return null;
        }

        try {
            return (JsonList) valueObject;
        } catch (Exception e) {
            return null;
        }
    }
}
