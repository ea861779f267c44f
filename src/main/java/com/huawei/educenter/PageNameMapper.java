/*
 * Shortens page names by dropping everything up to "||" and everything from the first '|' or '?'.
 * Each short name is recorded against its full form in a static map, so resolveName can later
 * restore the full form.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;

public class PageNameMapper {
    private static final HashMap<String, String> nameMap = new HashMap<>();

    /**
     * 解析真实的页面名称
     */
    public static String parseName(String pageName) {
        // Example: "a||home|tab" loses its prefix and becomes "home|tab"; the method returns
        // "home" and stores "home" -> "home|tab", so resolveName("home") later yields "home|tab".
        if (!TextUtils.isEmpty(pageName)) {
            int start = pageName.indexOf("||");
            if (start != -1) {
                pageName = SafeString.substring(pageName, start + 2, pageName.length());
            }
            // Names containing "automore" are kept whole and mapped to themselves.
            if (pageName.contains("automore")) {
                nameMap.put(pageName, pageName);
            } else {
                int index = pageName.indexOf('|');
                if (index == -1) {
                    index = pageName.indexOf('?');
                    if (index == -1) {
                        return pageName;
                    }
                }
                String s = SafeString.substring(pageName, 0, index);
                nameMap.put(s, pageName);
                return s;
            }
        } else {
            // A null or empty name is mapped to "homepage", but parseName still returns the input
            // unchanged.
            nameMap.put(pageName, "homepage");
        }
        return pageName;
    }

    /**
     * 解析真实的页面名称
     */
    public static String resolveName(String pageName) {
        return nameMap.containsKey(pageName) ? nameMap.get(pageName) : pageName;
    }
}
