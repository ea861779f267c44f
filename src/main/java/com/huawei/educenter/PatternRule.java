/*
 * A runtime field annotation, marked as a Constraint, that holds a regular expression and an
 * optional failure message.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's text must match the regular expression.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PatternRule {
    String regexp();

    /**
     * When empty, the validator builds its own message from the field name and the expression.
     */
    String message() default "";
}
