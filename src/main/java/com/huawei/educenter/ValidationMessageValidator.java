package com.huawei.educenter;

/**
 * Fails a null value.
 */
public class ValidationMessageValidator implements Validator<ValidationMessage, Object> {
    private String message;

    @Override
    public void init(String fieldName, ValidationMessage rule) {
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " can't be null");
    }

    @Override
    public boolean isValid(Object value) {
        return value != null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
