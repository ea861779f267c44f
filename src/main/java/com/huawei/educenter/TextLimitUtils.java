/*
 * Keeps a list of strings, joined with commas, under 512 bytes. A list whose joined form is
 * smaller comes back as the same instance. Otherwise the joined text is cut at an estimated byte
 * count and split on commas again.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TextLimitUtils {
    public static final String LINE_SEPARATOR = System.lineSeparator();

    private static boolean isMultiByte(char c) {
        return String.valueOf(c).getBytes(StandardCharsets.UTF_8).length > 1;
    }

    private static List<String> splitToList(String str) {
        return Arrays.asList(str.split(","));
    }

    public static List<String> limitListByBytes(List<String> list) {
        // Null or empty input gives a new empty list.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        String join = TextUtils.join(",", list);
        if (join.getBytes(StandardCharsets.UTF_8).length < 512) {
            return list;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : join.toCharArray()) {
            if (i >= 512) {
                break;
            }
            // Counts every multi-byte character as 2, so text made only of such characters stops
            // after 256 characters.
            i = isMultiByte(c) ? i + 2 : i + 1;
            sb.append(c);
        }
        return splitToList(sb.toString());
    }
}
