package me.cheshmak.android.sdk.advertise;

/**
 * Ads switches the app sets.
 */
public class CheshmakAds {
    /**
     * Serves ads whatever the stored enabled flag and timeouts say.
     */
    public static boolean testMode;
}
