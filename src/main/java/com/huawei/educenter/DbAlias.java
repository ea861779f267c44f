/*
 * Runtime-retained annotation for fields and methods that carries one string alias, readable
 * through reflection.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbAlias {
    String value();
}
