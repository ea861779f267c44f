/*
 * A single static check; callers run it first and let the IllegalArgumentException end the call
 * when the object is bad.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;

/**
 * Checks script objects before Java code uses them.
 */
public final class JsObjectGuard {
    private JsObjectGuard() {
    }

    /**
     * Throws IllegalArgumentException for a missing object or one without a script context.
     */
    public static void check(JavaScriptObject jsObject) {
        if (jsObject == null || jsObject.quackContext == null) {
            throw new IllegalArgumentException("invalid js object");
        }
    }
}
