/*
 * Runtime field annotation checked by the NotEmptyRule validators for CharSequence, Collection,
 * Map and Object[] values.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field must be set and not empty.
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmptyRule {
    String message() default "";
}
