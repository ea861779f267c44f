package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a timeout time point; only fields are supported. It
 * should be a {@code long} field.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Timeout {
    /**
     * The time point.
     *
     * @return time point that long format.
     */
    long value();

    /**
     * The message of the constraint.
     *
     * @return message inside.
     */
    String message() default "";
}
