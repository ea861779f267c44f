package com.huawei.educenter;

import java.util.Iterator;

/** A lazily computed sequence of values; some can be iterated only once. */
public interface DataSequence<T> {
    Iterator<T> iterator();
}
