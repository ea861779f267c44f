/*
 * Captures a generic type at runtime, storing both the canonical Type and its raw Class. Subclass
 * it anonymously to read the type argument from the subclass's generic superclass, or pass a Type
 * to the public constructor. Both paths canonicalize through Gson's internal type helpers.
 */
package com.huawei.educenter;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用于检索和传递类型的构造类
 * @param <T> 需要检索和传递的类型
 */
public class TypeToken3<T> {
    /**
     * 返回的原始类型对象，当T为List<T>类型时，rawType 为：List
     */
    private final Class<? super T> rawType;

    /**
     * 规范化后的类型
     */
    private final Type runtimeType;

    /**
     * 构造方法
     */
    protected TypeToken3() {
        // E.g. new TypeToken3<List<String>>(){} yields runtimeType List<String> and rawType List.
        this.runtimeType = getSuperTypeArgument(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
    }

    /**
     * 构造函数
     *
     * @param type    类型
     */
    public TypeToken3(Type type) {
        this.runtimeType = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
    }

    /**
     * 获取父类的第一个泛型参数类型
     *
     * @param type    类型
     * @return 规范化后的泛型参数类型
     */
    static Type getSuperTypeArgument(Class<?> type) {
        Type superType = type.getGenericSuperclass();
        // Only the immediate superclass is inspected, so a subclass declared without type
        // arguments arrives here as a plain Class and throws.
        if (superType instanceof Class) {
            throw new RuntimeException("Missing type-parameter.");
        }

        Type[] actualTypeArguments = ((ParameterizedType) superType).getActualTypeArguments();
        // Only the first type argument is used, and it is canonicalized like the Type passed to
        // the public constructor.
        return $Gson$Types.canonicalize(actualTypeArguments[0]);
    }

    /**
     * 获取返回的原始类型
     *
     * @return  原始类型
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * 获取类型
     *
     * @return  类型
     */
    public final Type getType() {
        return runtimeType;
    }
}
