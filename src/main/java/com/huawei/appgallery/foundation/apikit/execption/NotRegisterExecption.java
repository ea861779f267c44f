/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package com.huawei.appgallery.foundation.apikit.execption;

/**
 * Thrown when no object is registered for the type asked for.
 */
public class NotRegisterExecption extends RuntimeException {
    public NotRegisterExecption(String message) {
        super(message);
    }
}
