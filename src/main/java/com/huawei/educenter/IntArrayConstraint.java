/*
 * Runtime annotation on a field, itself marked @Constraint, that lists the int values the field
 * may take and carries an optional message.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's value must be one of intArr.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntArrayConstraint {
    int[] intArr();

    String message() default "";
}
