/*
 * Runtime-retained annotation for fields, itself marked with Constraint, that carries no
 * attributes.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackedField {
}
