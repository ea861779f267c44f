/*
 * Runtime retention lets validators read min, max and message from the field; the defaults accept
 * any length.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's length (characters, elements or entries) must lie in [min, max].
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LengthRule {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "";
}
