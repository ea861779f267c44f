/*
 * Null-tolerant string helpers: emptiness and blankness tests, line-break normalising, UTF-8
 * encoding, joining and a JSON check. isJson builds on isBlank, and each method accepts a null
 * string without throwing.
 */
package com.huawei.educenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        // Whitespace counts as content here, so " " is not empty; isBlank treats it as blank.
        return str == null || str.isEmpty();
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String str) {
        // trim drops every char at or below U+0020, so tabs and line breaks also count as blank.
        return str == null || str.trim().isEmpty();
    }

    /** Unifies line breaks to "\n" and trims the ends; null stays null. */
    public static String normalize(String str) {
        // Order matters. "\r\n" must be replaced first, or "a\r\nb" would become "a\n\nb"; done
        // this way it becomes "a\nb".
        return str == null ? null : str.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    public static byte[] toUtf8(String str) {
        // Null gives an empty array instead of null, so callers can pass the result on without a
        // check.
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }

    /** The items with the separator between them; null items are left out, a null list gives "". */
    public static String join(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (item == null) {
                    continue;
                }
                // Tests the builder's length rather than the index, so a skipped null first item
                // adds no leading separator. ["a", null, "b"] with "," gives "a,b".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /** True when the text parses as a JSON object or array. */
    public static boolean isJson(String str) {
        if (isBlank(str)) {
            return false;
        }
        // Only the first character decides which parser runs. Text such as "abc" or a bare number
        // returns false without parsing.
        String text = str.trim();
        try {
            if (text.startsWith("{")) {
                // The parsed object is discarded; only whether the constructor throws matters.
                new JSONObject(text);
                return true;
            }
            if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
