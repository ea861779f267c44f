/*
 * Throws IllegalStateException when a bean's method string differs from the expected one.
 */
package com.huawei.educenter;

/**
 * Checks that a request bean still carries the method it was made for.
 */
public final class ApiMethodValidator {
    private ApiMethodValidator() {
    }

    public static void checkMethod(String method, String expected) {
        // Comparing from expected makes a null method fail the check instead of throwing
        // NullPointerException; expected itself must be non-null.
        if (!expected.equals(method)) {
            throw new IllegalStateException("method " + method + " is not " + expected);
        }
    }
}
