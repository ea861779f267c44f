/*
 * Turns a raw feature name into one list entry, e.g. " a,b " becomes "ab"; a null name throws a
 * NullPointerException at trim.
 */
package com.huawei.educenter;

/** Formats a system feature name for the comma-separated feature list sent to the store. */
public final class FeatureNameFormatter {
    private FeatureNameFormatter() {
    }

    /** The name trimmed, with any comma (the list separator) removed. */
    public static String format(String name) {
        return name.trim().replace(",", "");
    }
}
