/*
 * Field annotation kept at runtime, so it is readable by reflection; it is itself marked
 * @Constraint and carries a message string.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMessage {
    String message() default "";
}
