package com.jalriria.sdk.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Compiled but never used in this class.
     */
    private static final Pattern PATTERN_TITLE = Pattern.compile("\\b(?=\\w)");

    public static boolean hasContent(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * This method makes up each word in provided string with capitalized first letter.
     * @param str string to change
     * @return string with capitalized each word
     */
    public static String toTitleCase(String str) {
        if (str != null) {
            if (str.isEmpty()) {
                return str;
            }
            StringBuilder builder = new StringBuilder();
            // Starting as true capitalizes the first character. Only space characters split words,
            // so letters after punctuation or tabs become lowercase.
            boolean previousWasWhiteSpace = true;
            for (char ch : str.toCharArray()) {
                if (Character.isSpaceChar(ch)) {
                    previousWasWhiteSpace = true;
                } else if (previousWasWhiteSpace) {
                    ch = Character.toTitleCase(ch);
                    previousWasWhiteSpace = false;
                } else {
                    ch = Character.toLowerCase(ch);
                }
                builder.append(ch);
            }
            str = builder.toString();
        }
        return str;
    }
}
