/*
 * Routes the card engine's debug messages to AppLogger at debug level, passing tag and message
 * through unchanged.
 */
package com.huawei.quickcard.base.log;

import com.huawei.educenter.AppLogger;

/**
 * Logger of the quick card code; goes through AppLogger like the other layout code.
 */
public final class CardLogUtils {
    private CardLogUtils() {
    }

    public static void d(String tag, String message) {
        AppLogger.debug(tag, message);
    }
}
