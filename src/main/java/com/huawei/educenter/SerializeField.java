/*
 * Runtime-retained field annotation with two switches, serialize and deserialize, both on by
 * default, readable through reflection.
 */
package com.huawei.educenter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SerializeField {
    boolean deserialize() default true;

    boolean serialize() default true;
}
