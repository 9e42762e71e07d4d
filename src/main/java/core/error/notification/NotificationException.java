package core.error.notification;

/** A notification could not be built. */
public class NotificationException extends Exception {
    public NotificationException(String message) {
        // Checked, so callers must handle a notification that could not be built.
        super(message);
    }
}
