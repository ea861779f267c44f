/*
 * Generic null check for any annotation type: subclasses give only the rule's message through
 * ruleMessage, which init reads once before isValid and getMessage are used.
 */
package com.huawei.educenter;

import java.lang.annotation.Annotation;

/**
 * Fails a null value; the message is the rule's, else "<field> can't be null".
 */
public abstract class NullValueValidator<A extends Annotation> implements Validator<A, Object> {
    private String message;

    protected abstract String ruleMessage(A rule);

    @Override
    public void init(String fieldName, A rule) {
        // ruleMessage is called here, so a subclass must answer from the rule alone; an empty
        // answer for field "age" yields "age can't be null".
        message = ValidationMessages.firstNonEmpty(ruleMessage(rule), fieldName + " can't be null");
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
