/*
 * Holds the failure message that init builds; each subclass adds only isValid for its own value
 * type.
 */
package com.huawei.educenter;

/**
 * The FieldMessage half shared by its validators: a null value passes, an empty one fails.
 */
abstract class FieldMessageCheck {
    private String message;

    public void init(String fieldName, FieldMessage rule) {
        message = ValidationMessages.notEmptyMessage(rule, fieldName);
    }

    public String getMessage() {
        return message;
    }
}
