/*
 * Logs the activity's class name, the key code and the repeat count, then always returns false so
 * the key is not consumed here.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Logs the hardware keys pressed on a page; the page handles the key itself.
 */
public final class KeyEventHelper {
    private KeyEventHelper() {
    }

    public static boolean handleKeyEvent(int keyCode, KeyEvent event, Activity activity) {
        AppLog.info("KeyEventHelper", activity.getClass().getSimpleName() + " key " + keyCode
                + " repeat " + event.getRepeatCount());
        return false;
    }
}
