/*
 * Base of the NotEmptyRule validators: init builds the failure message once and getMessage returns
 * it, while each subclass supplies only its own isValid.
 */
package com.huawei.educenter;

/**
 * The NotEmptyRule half shared by its validators: null and empty values both fail.
 */
abstract class NotEmptyRuleCheck {
    private String message;

    public void init(String fieldName, NotEmptyRule rule) {
        message = ValidationMessages.firstNonEmpty(rule.message(), fieldName + " can't be empty");
    }

    public String getMessage() {
        return message;
    }
}
