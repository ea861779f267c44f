/*
 * Wraps an iterator as a DataSequence and passes it through constrainOnce, so the resulting
 * sequence is a ConsumableSequence.
 */
package com.huawei.educenter;

import java.util.Iterator;

class SequencesKt2 {
    public static <T> DataSequence<T> asSequence(final Iterator<? extends T> iterator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
        // The anonymous sequence hands out the same iterator on every call, which is why it is
        // wrapped.
        return constrainOnce(new DataSequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        });
    }

    public static final <T> DataSequence<T> constrainOnce(DataSequence<? extends T> dataSequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSequence, "<this>");
        // A sequence that is already a ConsumableSequence is returned as is, so wrapping twice
        // adds no extra layer.
        return dataSequence instanceof ConsumableSequence ? (DataSequence<T>) dataSequence : new ConsumableSequence<>(dataSequence);
    }
}
