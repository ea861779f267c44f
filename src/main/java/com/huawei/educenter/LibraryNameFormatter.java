/*
 * Cleans one name at a time before it is joined into the list.
 */
package com.huawei.educenter;

/** Formats a shared library name for the comma-separated library list sent to the store. */
public final class LibraryNameFormatter {
    private LibraryNameFormatter() {
    }

    /** The name trimmed, with any comma (the list separator) removed. */
    public static String format(String name) {
        // " a,b " becomes "ab"; a null name throws.
        return name.trim().replace(",", "");
    }
}
