/*
 * Runtime-retained field annotation, itself marked as a Constraint, whose only element holds the
 * message text for a failed check.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field constraint carrying a validation message.
 */
@Constraint
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidationMessage {
    String message() default "";
}
