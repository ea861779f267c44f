/*
 * Runtime-retained class annotation whose uri names the API interface that the annotated class
 * serves, so reflection can read the binding.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class a module hands out for the API interface named by uri.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiBinding {
    Class<?> uri();
}
