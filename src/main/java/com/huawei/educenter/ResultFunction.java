package com.huawei.educenter;

/** A step of a page chain; see Result2. */
public interface ResultFunction<T, R> extends TaskFunction<T, R> {
}
