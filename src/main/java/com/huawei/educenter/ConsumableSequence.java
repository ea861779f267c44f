package com.huawei.educenter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A [ConsumableSequence] represents a wrapped [sequence] that can only be consumed once.
 * <p>
 * The [ConsumableSequence] provides an [iterator] function, which passes on this [iterator] to the
 * wrapped [sequence]. Moreover, the provided [iterator] function guarantees that it can only be
 * used once. This is achieved by nullifying the internal [sequenceRef] on the invocation.
 *
 * @param <T> type of elements in the wrapped [sequence].
 */
public final class ConsumableSequence<T> implements DataSequence<T> {

    private final AtomicReference<DataSequence<T>> sequenceRef;

    /**
     * Creates a [ConsumableSequence] object from the given [sequence]
     * @param sequence the [sequence] that is to be wrapped.
     */
    public ConsumableSequence(DataSequence<? extends T> sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(sequence, "sequence");
        // Casting to T is sound only because this class reads elements out and never adds any.
        sequenceRef = new AtomicReference<>((DataSequence<T>) sequence);
    }

    /**
     * [iterator] is provided from the wrapped [sequence].
     * The [sequence] [iterator] can't be called twice.
     * @return passes on the [iterator] from wrapped sequence as a one time consumable sequence.
     * @throws IllegalStateException if the wrapped sequence has already been consumed.
     */
    @Override
    public Iterator<T> iterator() {
        // getAndSet is atomic: among concurrent callers exactly one gets the sequence and the rest
        // throw. Dropping the reference also lets the wrapped sequence be collected.
        DataSequence<T> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }

        return sequence.iterator();
    }
}
