package co.ronash.pushe;

/**
 * Hidden strings of the SDK. The callers pass the strings already hidden; they stay as given.
 */
public final class Constants {
    private Constants() {
    }

    /** Returns {@code s} as given. */
    public static String decode(String s) {
        // No transformation is applied; the result is the argument itself.
        return s;
    }
}
