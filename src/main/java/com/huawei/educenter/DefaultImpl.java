/*
 * Runtime-retained type annotation whose value is the class used as the interface's fallback
 * implementation.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class ServiceLookup hands out for an interface while no object is registered for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultImpl {
    Class<?> value();
}
