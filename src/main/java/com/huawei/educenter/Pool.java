/*
 * Generic object pool: acquire hands out an instance, release returns one.
 */
package com.huawei.educenter;

public interface Pool<T> {
    boolean release(T t);

    T acquire();
}
