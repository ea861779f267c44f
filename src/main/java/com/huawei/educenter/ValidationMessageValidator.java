/*
 * A NullValueValidator for ValidationMessage whose failure text is the annotation's message.
 */
package com.huawei.educenter;

/**
 * Fails a null value.
 */
public class ValidationMessageValidator extends NullValueValidator<ValidationMessage> {
    @Override
    protected String ruleMessage(ValidationMessage rule) {
        return rule.message();
    }
}
