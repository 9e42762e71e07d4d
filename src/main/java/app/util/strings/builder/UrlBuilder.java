package app.util.strings.builder;

public class UrlBuilder {
    /**
     * Appends both parts to the builder and returns its text.
     */
    public static String build(StringBuilder builder, String first, String second) {
        // Appends to the given builder, so text already in it stays in the result.
        return builder.append(first).append(second).toString();
    }
}
