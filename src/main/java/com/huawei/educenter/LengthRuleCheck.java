/*
 * Holds one rule's bounds for a typed validator; init must run before inRange, or both bounds stay
 * 0 and only length 0 passes.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * The LengthRule half shared by its validators: reads the bounds and message; a null value passes.
 */
abstract class LengthRuleCheck {
    private int minLength;
    private int maxLength;
    private String message;

    public void init(String fieldName, LengthRule rule) throws KfsValidationException {
        // Checked first, so an invalid rule throws before any field is set.
        RangeValidator.validate(rule);
        minLength = rule.min();
        maxLength = rule.max();
        message = ValidationMessages.lengthMessage(rule, fieldName);
    }

    public String getMessage() {
        return message;
    }

    boolean inRange(int length) {
        return length >= minLength && length <= maxLength;
    }
}
