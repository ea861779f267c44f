/*
 * Returns the exception carried by a ServiceCall result; the result must not be null.
 */
package com.huawei.educenter;

import com.huawei.educenter.ServiceCall.Result;

public final class ThrowableUtil {
    public static Throwable getThrowable(Result result) {
        return result.getException();
    }
}
