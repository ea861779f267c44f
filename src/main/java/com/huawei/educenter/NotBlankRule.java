/*
 * Declares a runtime-retained field annotation marked @Constraint and enforced by
 * NotBlankRuleValidator; an empty message leaves that validator's default text in use.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field must be text with at least one non-blank character.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotBlankRule {
    String message() default "";
}
