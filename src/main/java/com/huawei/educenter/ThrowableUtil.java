package com.huawei.educenter;

public final class ThrowableUtil {
    /**
     * Dereferences result, so it must not be null.
     */
    public static Throwable getThrowable(Result result) {
        return result.getException();
    }
}
