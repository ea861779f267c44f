/*
 * Wraps a spliterator in a sequential stream, applies filter or map, and takes the stream's
 * spliterator back. The predicate or function therefore runs only as the result is traversed.
 */
package com.huawei.educenter;

import java.util.Spliterator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

/**
 * Lazy filtering and mapping of spliterators.
 */
final class SpliteratorUtils {
    private SpliteratorUtils() {
    }

    /**
     * Once wrapped, the source spliterator should not be traversed on its own, because the
     * returned spliterator pulls its elements from it.
     */
    static <T> Spliterator<T> filter(Spliterator<T> spliterator, Predicate<? super T> predicate) {
        return StreamSupport.stream(spliterator, false).filter(predicate).spliterator();
    }

    static <F, T> Spliterator<T> map(Spliterator<F> spliterator, Function<? super F, ? extends T> function) {
        return StreamSupport.stream(spliterator, false).<T>map(function).spliterator();
    }
}
