/*
 * Gives NullValueValidator the annotation's own message, which is empty unless the field sets one.
 */
package com.huawei.educenter;

/**
 * Fails a null value.
 */
public class FieldNoteValidator extends NullValueValidator<FieldNote> {
    @Override
    protected String ruleMessage(FieldNote rule) {
        return rule.message();
    }
}
