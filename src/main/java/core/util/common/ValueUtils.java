package core.util.common;

public final class ValueUtils {
    private ValueUtils() {
    }

    /** True when {@code s} is null or only whitespace. */
    public static boolean isBlank(String s) {
        // trim drops every character up to space, so tabs and newlines count as blank.
        return s == null || s.trim().isEmpty();
    }
}
