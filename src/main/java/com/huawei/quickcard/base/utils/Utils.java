/*
 * Builds a copy of the text in which double quotes, backslashes and control characters become JSON
 * escape sequences, with every other character copied as it is.
 */
package com.huawei.quickcard.base.utils;

public final class Utils {
    private Utils() {
    }

    /**
     * Escapes text for use inside a JSON string.
     */
    public static String wrapStr(String text) {
        // The input length is only the starting capacity, since escapes make the result longer; a
        // null text throws NullPointerException here.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.toString();
    }
}
