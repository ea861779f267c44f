/*
 * Checks an int array's length against a LengthRule. init must run first: it checks the rule and
 * copies its bounds and message, which isValid and getMessage then use.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * 数组长度校验器
 */
public class ArrayLengthValidator implements Validator<LengthRule, int[]> {

    private int minLength;

    private int maxLength;

    private String errorMessage;

    @Override
    public void init(String fieldName, LengthRule rule) throws KfsValidationException {
        RangeValidator.validate(rule);
        minLength = rule.min();
        maxLength = rule.max();
        errorMessage = ValidationMessages.lengthMessage(rule, fieldName);
    }

    @Override
    public boolean isValid(int[] value) {
        if (value == null) {
            // A null array passes; only present arrays are measured.
            return true;
        }
        int len = value.length;
        // Both bounds are inclusive: with min 2 and max 4, lengths 2 and 4 pass and 5 fails.
        return len >= minLength && len <= maxLength;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
