/*
 * Runtime retention makes the level readable while the app runs; security has no default, so every
 * use must name a SecurityLevel.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a sensitive JsonBean field. It is still sent and read; only JsonBean.getSafeData masks it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldSecurity {
    SecurityLevel security();
}
