/*
 * Retained at runtime so that the table code can read it by reflection. The only thing it carries
 * is the processor class.
 */
package com.huawei.educenter;

import com.huawei.appgallery.datastorage.database.impl.process.DefaultProcess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a DbTable as a column named like the field. getProcess names a TypeProcess
 * to convert it; by default the one registered for the field's type is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
    /**
     * DefaultProcess stands for no explicit choice.
     */
    Class<? extends TypeProcess> getProcess() default DefaultProcess.class;
}
