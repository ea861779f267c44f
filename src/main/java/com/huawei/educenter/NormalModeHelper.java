/*
 * Keeps a process-wide mode flag that starts true, and reset puts it back to true.
 */
package com.huawei.educenter;

/**
 * The mode the pages open in. A link from another app (ViewAction) resets it, so the page the link
 * opens comes up in the normal mode.
 */
public final class NormalModeHelper {
    /**
     * volatile, so a write from reset is visible to any thread that reads the flag.
     */
    private static volatile boolean normalMode = true;

    private NormalModeHelper() {
    }

    public static void reset() {
        normalMode = true;
    }
}
