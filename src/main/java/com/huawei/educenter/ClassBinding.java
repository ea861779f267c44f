/*
 * Runtime-retained annotation for types that carries one Class value, readable by reflection.
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 限制此注解只能作用于类(包括接口, 枚举等)
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassBinding {
	Class value();
}
