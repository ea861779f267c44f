/*
 * Static logging facade: w forwards a warning to AppLogger.warn with the same tag and message.
 */
package com.huawei.educenter;

/**
 * Logger of the page engine; goes through AppLogger like the other layout code.
 */
public final class PageLog {
    private PageLog() {
    }

    public static void w(String tag, String message) {
        AppLogger.warn(tag, message);
    }
}
