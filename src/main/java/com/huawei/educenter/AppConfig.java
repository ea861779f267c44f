/*
 * Keeps a process-wide integer code and a string prefix in static fields that any caller can read
 * or replace at any time.
 */
package com.huawei.educenter;

public abstract class AppConfig {
    private static int code;
    private static String prefix = "HiSpace_";

    public static int getCode() {
        return code;
    }

    public static String getPrefix() {
        return prefix;
    }

    public static void setCode(int i) {
        code = i;
    }

    public static void setPrefix(String str) {
        prefix = str;
    }
}
