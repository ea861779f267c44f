package com.huawei.educenter;

/**
 * Builds arrays of T and exposes a tag, a size and index lookup.
 */
interface TaggedArrayFactory<T> {
    int getSize();

    T newArray(int i);

    String getTag();

    int indexOf(T t);
}
