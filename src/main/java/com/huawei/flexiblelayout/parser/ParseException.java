/*
 * Checked exception for layout data that can't be parsed, with an optional cause.
 */
package com.huawei.flexiblelayout.parser;

/** Failure to parse layout data or a combo layout. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
