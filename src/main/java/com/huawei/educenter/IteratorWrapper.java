/*
 * Static helpers that forward to Guava's Iterators. filter and transform adapt this code's
 * predicate and java.util.function types to Guava's own through method references.
 */
package com.huawei.educenter;

import com.google.common.collect.Iterators;

import java.util.Iterator;
import java.util.function.Function;

/**
 * Iterator helpers, handed on to Guava's Iterators.
 */
final class IteratorWrapper {
    private IteratorWrapper() {
    }

    /**
     * Lazy view of the elements that the predicate accepts.
     */
    static <T> Iterator<T> filter(Iterator<T> iterator, FunctionalPredicate<? super T> predicate) {
        return Iterators.filter(iterator, predicate::apply);
    }

    /**
     * Advances the iterator by one when it has an element; otherwise returns the default.
     */
    static <T> T getNext(Iterator<? extends T> iterator, T defaultValue) {
        return Iterators.getNext(iterator, defaultValue);
    }

    /**
     * Consumes the whole iterator and throws NoSuchElementException when it is empty.
     */
    static <T> T getLast(Iterator<T> iterator) {
        return Iterators.getLast(iterator);
    }

    /**
     * Consumes the whole iterator and returns the default when it is empty.
     */
    static <T> T getLastOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        return Iterators.getLast(iterator, defaultValue);
    }

    /**
     * Throws NoSuchElementException when the iterator is empty and IllegalArgumentException when
     * it has more than one element.
     */
    static <T> T getOnlyElement(Iterator<T> iterator) {
        return Iterators.getOnlyElement(iterator);
    }

    /**
     * The elements in brackets, separated by ", ", e.g. "[a, b]".
     */
    static String joinToString(Iterator<?> iterator) {
        return Iterators.toString(iterator);
    }

    /**
     * Lazy view that applies the function to each element as it is read.
     */
    static <F, T> Iterator<T> transform(Iterator<F> iterator, Function<? super F, ? extends T> function) {
        return Iterators.transform(iterator, function::apply);
    }
}
