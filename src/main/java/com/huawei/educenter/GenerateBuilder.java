/*
 * Runtime-retained type annotation carrying a builder method prefix (default "with") and a
 * build-method name (default "build").
 */
package com.huawei.educenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface GenerateBuilder {
    String withPrefix() default "with";

    String buildMethod() default "build";
}
