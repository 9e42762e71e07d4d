package core.routing;

import android.content.Context;
import android.content.Intent;

import notification.build.JsonList;
import notification.build.JsonMap;

import java.util.Map;

/** Makes explicit intents to the SDK's own components. */
public final class ComponentRouter {
    private final Context context;

    private ComponentRouter(Context context) {
        this.context = context;
    }

    public static ComponentRouter from(Context context) {
        // The application context outlives activities, so the router can be kept; when it is null,
        // the given context is used.
        Context app = context.getApplicationContext();
        return new ComponentRouter(app != null ? app : context);
    }

    /**
     * An explicit intent to {@code cls}; each entry of {@code extras} becomes an extra.
     * Null values are skipped; JSON values are put as their JSON text.
     */
    public Intent createIntent(Class cls, JsonMap extras) {
        Intent intent = new Intent(context, cls);
        if (extras == null) {
            return intent;
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                // Casts select the primitive putExtra overloads, so receivers read them with
                // getIntExtra and the like.
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof JsonMap) {
                // Nested maps and lists arrive as JSON text; the receiver must parse them back.
                intent.putExtra(key, ((JsonMap) value).toJson().toString());
            } else if (value instanceof JsonList) {
                intent.putExtra(key, ((JsonList) value).toJson().toString());
            } else {
                // JSONObject, JSONArray and anything else: its text
                intent.putExtra(key, value.toString());
            }
        }
        return intent;
    }
}
