/*
 * Runtime-visible field annotation naming the CSSValueFactory class that builds that field's
 * value, so the factory can be read by reflection while the app runs.
 */
package com.huawei.appgallery.foundation.ui.css.annotation;

import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSValueFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解，用来注明某个类的属性，通过 {@link #value()} 指明生成该属性值的工厂类.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValueFactory {
    Class<? extends CSSValueFactory> value();
}
