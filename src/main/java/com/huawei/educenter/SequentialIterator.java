package com.huawei.educenter;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

/**
 * Adapts a successor function to a {@link com.google.common.collect.UnmodifiableIterator}.
 */
public abstract class SequentialIterator<T> extends com.google.common.collect.UnmodifiableIterator<T> {
    /**
     * The next value to expose with {@link #next()}.
     */
    private @CheckForNull
    T nextValue;

    /**
     * Creates a new iterator with the first element {@code firstOrNull}, or, if {@code firstOrNull}
     * is null, creates a new empty iterator.
     */
    protected SequentialIterator(@CheckForNull T firstOrNull) {
        nextValue = firstOrNull;
    }

    /**
     * Returns the element that follows {@code previous}, or returns {@code null} if no elements
     * remain. This method is invoked during each call to {@link #next()}.
     */
    protected abstract @CheckForNull
    T computeNext(T previous);

    /**
     * Null marks the end, so a null element cannot be produced and the first null ends iteration.
     */
    @Override public final boolean hasNext() {
        return nextValue != null;
    }

    @Override public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T value = nextValue;
        // The successor is computed before the current value is returned, so computeNext runs one
        // step ahead of the caller.
        nextValue = computeNext(nextValue);
        return value;
    }
}
