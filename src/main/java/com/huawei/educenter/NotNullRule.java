/*
 * Runtime field annotation enforced by NotNullRuleValidator; an empty message falls back to
 * "<field> can't be null".
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field must be set.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNullRule {
    String message() default "";
}
