/*
 * Runnable posted to the main looper that hands a received cheshmakId to the owning handler's
 * listener. It relies on that listener being non-null, which the poster checks first.
 */
package app.push.network;

public class CheshmakIdDeliverRunnable implements Runnable {
    public final CheshmakIdResponseHandler owner;
    public final String cheshmakId;

    public CheshmakIdDeliverRunnable(CheshmakIdResponseHandler owner, String cheshmakId) {
        this.owner = owner;
        this.cheshmakId = cheshmakId;

    }

    @Override
    public void run() {
        owner.listener.onCheshmakIdReceived(cheshmakId);
    }
}
