package notification.build;

/** JSON text or objects could not be read. */
public final class JsonParseException extends Exception {
    /**
     * The cause keeps the original error, such as a JSONException.
     */
    public JsonParseException(Exception cause) {
        super(cause);
    }
}
