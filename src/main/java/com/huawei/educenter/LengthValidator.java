/*
 * Checks that a character sequence's length lies within a LengthRule's inclusive min and max. init
 * must run first: it checks the rule through RangeValidator, copies the bounds and builds the
 * message that getMessage returns.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class LengthValidator implements Validator<LengthRule, CharSequence> {
    private String message;

    private int minLength;

    private int maxLength;

    @Override
    public void init(String baseMessage, LengthRule constraintAnnotation)
            throws KfsValidationException {
        RangeValidator.validate(constraintAnnotation);
        this.minLength = constraintAnnotation.min();
        this.maxLength = constraintAnnotation.max();
        this.message = ValidationMessages.lengthMessage(
                constraintAnnotation, baseMessage);
    }

    @Override
    public boolean isValid(CharSequence value) {
        // Null always passes. Before init both bounds are 0, so only empty text passes.
        if (value == null) {
            return true;
        }

        int len = value.length();
        // Example: with min 2 and max 5, "ab" passes and a length of 6 fails.
        return !(len < minLength || len > maxLength);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
