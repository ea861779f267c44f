/*
 * Calls a public no-argument static method, named by class and method strings, through reflection
 * and returns its result when that is a Rect. A non-Rect result is logged, and any exception,
 * including one from an instance method given a null target, yields null without logging.
 */
package com.huawei.educenter;

import android.graphics.Rect;

import java.lang.reflect.Method;

class SafeAreaReflector {
    private static final String TAG = "ExtDisplaySizeUtilEx";
    public static Rect getRectByReflection(String methodsClassName, String methodsName) {
        try {
            Class<?> cls = Class.forName(methodsClassName);
            Method method = cls.getMethod(methodsName);
            Object rectObj = method.invoke(null);
            if (rectObj instanceof Rect) {
                return (Rect) rectObj;
            }
            AppLogger.warn(TAG, "getSafeAreaRect: object is not Rect");
        } catch (Exception ignored) {
        }
        return null;
    }

}
