/*
 * Joins strings around '@' and '#' separators and splits them at '@'.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public class SeparatedStrings {

    public static String joinWithAt(String str1, String str2) {
        if (TextUtils.isEmpty(str1)) {
            return "";
        }
        if (TextUtils.isEmpty(str2)) {
            return str1;
        }
        return str1 + "@" + str2;
    }

    public static String[] splitAtSign(String input) {
        int idx = input.indexOf("@");
        if (idx == -1 || idx >= input.indexOf("://")) {
            return new String[]{input, ""};
        }
        String part1 = input.substring(0, idx);
        String part2 = input.substring(idx + 1);
        return new String[]{part1, part2};
    }

    public static String joinWithHash(String url, String title) {
        return url + "#" + title;
    }
}
