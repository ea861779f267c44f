/*
 * Keeps the bounds and message from init so that isValid can check a byte array's length against
 * them; init must run first, because until then both bounds are zero.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * Checks that the length of a byte array lies within the bounds of its annotation.
 */
public class ByteLengthValidator implements Validator<LengthRule, byte[]> {


    private int minLength;
    private int maxLength;
    private String message;

    @Override
    public void init(String fieldName, LengthRule annotation) throws KfsValidationException {
        RangeValidator.validate(annotation);

        minLength = annotation.min();
        maxLength = annotation.max();
        message = ValidationMessages.lengthMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(byte[] value) {
        // A null array always passes, so absence has to be rejected by another rule.
        if (value == null) {
            return true;
        }
        int len = value.length;
        // Both bounds are inclusive: with min 2 and max 4, length 4 passes and length 5 fails.
        return !(len < minLength || len > maxLength);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
