/*
 * Runtime retention lets the validator read the pattern; when message is empty,
 * FormatRuleValidator falls back to its own text.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's text must be a date in the given SimpleDateFormat pattern.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormatRule {
    String value();

    String message() default "";
}
