/*
 * Starts new chains; getInstance returns a fresh Result2 on every call, not a shared one.
 */
package com.huawei.educenter;

/** Starts page chains. */
public final class ResultFactory {
    private ResultFactory() {
    }

    /** A new chain that starts with no value. */
    public static Result2<Void> getInstance() {
        return Result2.create();
    }
}
