/*
 * Builds class-based type mappings and registers per-type mappings in two tables, one for DAO
 * mappings and one for POJO mappings.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;

public class TypeRegistry {
    /**
     * 通过Class，创建TypeMapping
     */
    public static <T> TypeMapping createReference(final Class<T> clss) {
        // Each call creates a new anonymous instance that does not override equals, so two
        // mappings of the same class are not equal.
        return new ClassTypeMapping<T>() {
            @Override
            public Class<T> getType() {
                return clss;
            }
        };
    }

    /**
     * 为指定类型注册两个映射，为空的映射不注册
     */
    public static void register(Type objectClass, TypeMapping daoTypeReference, TypeMapping pojoTypeReference) {
        // A null mapping is skipped, so this call leaves that table untouched for the type.
        if (daoTypeReference != null)
            DaoTypeMappings.register(objectClass, daoTypeReference);
        if (pojoTypeReference != null)
            PojoTypeMappings.register(objectClass, pojoTypeReference);
    }


    /**
     * 类型映射
     */
    public interface TypeMapping<T, R> {
    }

    /**
     * 类型映射
     */
    interface ClassTypeMapping<R> extends TypeMapping<Object, R> {
        /**
         * 返回映射的类型
         */
        Class<R> getType();
    }

}
