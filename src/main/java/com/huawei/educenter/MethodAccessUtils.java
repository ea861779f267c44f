/*
 * Reflection helper that sets the method's accessible flag only when it is off, so later invoke
 * calls skip the language access checks.
 */
package com.huawei.educenter;

import java.lang.reflect.Method;

final class MethodAccessUtils {
    private MethodAccessUtils() {
    }

    /** Lets the method be invoked on the target even when it is not public. */
    @SuppressWarnings("deprecation")
    static void makeAccessible(Object target, Method method) {
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
    }
}
