package app.push.network;

import org.json.JSONArray;

import lifecycle.state.AdSessionStore;

/**
 * Where the SDK's server is. The stored end points (a JSON array from the type-5 config push) are
 * read as plain URL strings; only the first is used. Any other entry type is ignored.
 */
public class NetworkConfiguration {
    /** Same host as {@link ApiUrls#defaultBaseUrl}. */
    public static final String DEFAULT_ADDRESS = "https://api.example/";

    public static NetworkConfiguration instance;

    public static synchronized NetworkConfiguration getInstance() {
        // Created lazily under the class lock.
        if (instance == null) {
            instance = new NetworkConfiguration();
        }
        return instance;
    }

    /**
     * The base URL ending in "/": the first stored end point, else {@link #DEFAULT_ADDRESS}.
     */
    public String getRequestAddress() {
        String address = firstEndPoint();
        if (address == null) {
            return DEFAULT_ADDRESS;
        }
        return address.endsWith("/") ? address : address + "/";
    }

    String firstEndPoint() {
        try {
            AdSessionStore store = AdSessionStore.instance;
            // A store not yet created also falls back to the default.
            String endPoints = store == null ? null : store.getEndPoints();
            if (endPoints == null) {
                return null;
            }
            JSONArray array = new JSONArray(endPoints);
            Object first = array.length() > 0 ? array.get(0) : null;
            // A blank or non-string first entry counts as absent; later entries are never tried.
            if (first instanceof String && !((String) first).trim().isEmpty()) {
                return ((String) first).trim();
            }
        } catch (Exception ignored) {
            // Unreadable end points fall back to the default.
        }
        return null;
    }
}
