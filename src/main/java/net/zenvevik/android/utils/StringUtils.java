package net.zenvevik.android.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(CharSequence text) {
        // Takes any CharSequence, so editable and spanned text are checked the same way as
        // strings.
        return text == null || text.length() == 0;
    }

    /**
     * True for null and for text made only of whitespace.
     */
    public static boolean isNullOrWhitespace(String text) {
        // trim() removes only characters up to U+0020, so other Unicode spaces count as text.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Joins the parts with the separator between them; no parts give "".
     */
    public static String join(String separator, String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // The separator goes only between parts: {"a", "b", "c"} with ", " gives "a, b, c".
            if (i > 0) builder.append(separator);
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean stringsNullOrEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
