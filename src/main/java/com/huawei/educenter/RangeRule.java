/*
 * Marks a field for checking by RangeRuleValidator. Both bounds default to the ends of long, so
 * either bound may be left out.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's number must lie in [min, max].
 */
@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RangeRule {
    long min() default Long.MIN_VALUE;

    long max() default Long.MAX_VALUE;

    /**
     * Empty means the validator builds its own message from the field name and the bounds.
     */
    String message() default "";
}
