// Stand-in for the kfs security SDK's KfsValidationException: a value or rule failed validation.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends KfsException {
    public KfsValidationException(String message) {
        super(message);
    }
}
