/*
 * Maps a framework class name to the name used on this ROM, and every name maps to itself.
 */
package com.huawei.appgallery.thirdromadapter;

/** Adapts the names of ROM framework classes to the ROM the app runs on. */
public final class RomAdapter {
    private RomAdapter() {
    }

    /** The name under which this ROM holds the framework class; this ROM keeps the names as given. */
    public static String getClassPath(String className) {
        return className;
    }
}
