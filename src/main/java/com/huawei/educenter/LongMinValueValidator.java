/*
 * Checks that a Long is at least the minimum read from a FieldDelay annotation, and reports a
 * message built from that annotation and a default message.
 */
package com.huawei.educenter;

/**
 * init must run before isValid, or the minimum stays 0.
 */
public class LongMinValueValidator implements Validator<FieldDelay, Long> {

    private long minValue;

    private String message;

    @Override
    public void init(String defaultMessage, FieldDelay constraintAnnotation) {
        message = ValidationMessages.minMessage(constraintAnnotation, defaultMessage);
        minValue = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Long value) {
        // A null value passes; only present values are compared, with equality to the minimum
        // allowed.
        if (value == null) {
            return true;
        }
        return value.compareTo(minValue) >= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
