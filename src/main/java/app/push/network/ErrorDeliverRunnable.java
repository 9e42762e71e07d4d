/*
 * Runnable posted to the main looper that passes an exception to the owning handler's listener.
 * Like its sibling, it relies on the listener being non-null when posted.
 */
package app.push.network;

public class ErrorDeliverRunnable implements Runnable {

    public final Exception error;
    public final CheshmakIdResponseHandler owner;

    public ErrorDeliverRunnable(CheshmakIdResponseHandler owner, Exception error) {
        this.owner = owner;
        this.error = error;

    }

    @Override
    public void run() {
        owner.listener.onError(error);
    }
}
