/*
 * Checked exception carrying only a message, with no cause.
 */
package notification.build;

public final class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
