/*
 * A Kotlin Sequence whose iterator is restated to return a java.util.Iterator.
 */
package com.huawei.educenter;

import java.util.Iterator;

/** A lazily computed sequence of values; some can be iterated only once. */
public interface DataSequence<T> extends kotlin.sequences.Sequence<T> {
    @Override
    Iterator<T> iterator();
}
