/*
 * A data sequence that can also return the sequence at an index.
 */
package com.huawei.educenter;

public interface IndexedSource<T> extends DataSequence<T> {
    DataSequence<T> at(int index);
}
