/*
 * Checked exception for an expression that can't be parsed or evaluated, with an optional cause.
 */
package com.huawei.flexiblelayout.parser.expr;

/** Failure to parse or evaluate a layout expression. */
public class ExprException extends Exception {
    public ExprException(String message) {
        super(message);
    }

    public ExprException(String message, Throwable cause) {
        super(message, cause);
    }
}
