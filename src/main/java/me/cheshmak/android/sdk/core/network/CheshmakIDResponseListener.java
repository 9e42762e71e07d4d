package me.cheshmak.android.sdk.core.network;

/**
 * Receives the id the server issued for this device, or the error.
 */
public interface CheshmakIDResponseListener {
    void onCheshmakIdReceived(String cheshmakId);

    /**
     * Called instead of onCheshmakIdReceived when no id is obtained.
     */
    void onError(Throwable e);
}
