/*
 * A field annotation kept at runtime so it can be read by reflection. Its one required member is
 * the PrintLevel.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Says whether JsonBean.getSafeData shows a field: NOPRINTABLE hides a JSON field, PRINTABLE shows a
 * field that is not one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrintPolicy {
    PrintLevel print();
}
