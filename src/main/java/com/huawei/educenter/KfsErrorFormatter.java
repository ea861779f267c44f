/*
 * Appends the exception's message to the caller's builder, mutating it, and returns the builder's
 * whole text.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsException;

public final class KfsErrorFormatter {
    public static String appendErrorMessage(KfsException kfsException, StringBuilder message) {
        message.append(kfsException.getMessage());
        return message.toString();
    }
}
