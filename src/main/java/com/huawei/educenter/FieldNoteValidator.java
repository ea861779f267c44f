package com.huawei.educenter;

/**
 * Fails a null value.
 */
public class FieldNoteValidator implements Validator<FieldNote, Object> {
    private String message;

    @Override
    public void init(String fieldName, FieldNote rule) {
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
