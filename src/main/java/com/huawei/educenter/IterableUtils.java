/*
 * Provides lazy filtered and mapped views of iterables, plus helpers that read the first, last or
 * only element, copy into arrays and join into a string. The views are FluentIterable subclasses
 * that keep a reference to the source and read it again on every traversal. Each view routes its
 * iterator, spliterator and forEach to its own helper. The last-element helpers take index-based
 * shortcuts for List and Collection inputs and otherwise delegate to IteratorWrapper.
 */
package com.huawei.educenter;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;

public final class IterableUtils {
    /**
     * A Collection is returned as it is; anything else is drained once through its iterator into a
     * new list, so a single-use iterable is consumed by this call.
     */
    private static <E> Collection<E> toCollection(Iterable<E> iterable) {
        if (iterable instanceof Collection)
            return (Collection) iterable;
        return com.google.common.collect.Lists.newArrayList(iterable.iterator());
    }

    public static <T> Iterable<T> filter(final Iterable<T> iterable, final FunctionalPredicate<? super T> predicate) {
        Preconditions.checkNotNull(iterable);
        Preconditions.checkNotNull(predicate);
        // The returned view holds no elements of its own, so changes to the source show through on
        // the next traversal.
        return new FluentIterable<T>() {
            private static void filterAndAccept(FunctionalPredicate elementPredicate, Consumer consumer, Object element) {
                if (elementPredicate.test(element))
                    consumer.accept(element);
            }

            @Override
            public void forEach(Consumer<? super T> consumer) {
                Preconditions.checkNotNull(consumer);
                // forEach does not build an iterator; it pushes each source element through the
                // predicate and passes on only those that test true.
                iterable.forEach(element -> filterAndAccept(predicate, consumer, element));
            }

            @Override
            public Iterator<T> iterator() {
                return IteratorWrapper.filter(iterable.iterator(), predicate);
            }

            @Override
            public Spliterator<T> spliterator() {
                return SpliteratorUtils.filter(iterable.spliterator(), predicate);
            }
        };
    }

    public static <T> T firstOrDefault(Iterable<? extends T> iterable, T defaultValue) {
        return IteratorWrapper.getNext(iterable.iterator(), defaultValue);
    }

    public static <T> T getLast(Iterable<T> iterable) {
        // A List is read by index, and an empty one throws NoSuchElementException before any
        // lookup.
        if (iterable instanceof List) {
            List<T> list = (List) iterable;
            if (list.isEmpty())
                throw new NoSuchElementException();
            return lastOfList(list);
        }
        return IteratorWrapper.getLast(iterable.iterator());
    }

    public static <T> T getLastOrDefault(Iterable<? extends T> iterable, T defaultValue) {
        if (iterable instanceof Collection) {
            // An empty Collection yields the default without creating an iterator.
            if (((Collection) iterable).isEmpty())
                return defaultValue;
            if (iterable instanceof List)
                return lastOfList((List<? extends T>) iterable);
        }
        return IteratorWrapper.getLastOrDefault(iterable.iterator(), defaultValue);
    }

    private static <T> T lastOfList(List<T> list) {
        // Precondition: the list is not empty; for example, a list of size 3 returns the element
        // at index 2.
        return list.get(list.size() - 1);
    }

    public static <T> T getOnlyElement(Iterable<T> iterable) {
        return IteratorWrapper.getOnlyElement(iterable.iterator());
    }

    static Object[] toObjectArray(Iterable<?> iterable) {
        return toCollection(iterable).toArray();
    }

    static <T> T[] toTypedArray(Iterable<? extends T> iterable, T[] array) {
        return toCollection(iterable).toArray(array);
    }

    public static String joinToString(Iterable<?> iterable) {
        return IteratorWrapper.joinToString(iterable.iterator());
    }

    public static <F, T> Iterable<T> transform(final Iterable<F> iterable, final Function<? super F, ? extends T> function) {
        Preconditions.checkNotNull(iterable);
        Preconditions.checkNotNull(function);
        // The function runs each time an element is read, so results are not cached and a second
        // traversal calls it again.
        return new FluentIterable<T>() {
            private static void applyAndAccept(Consumer consumer, Function mapper, Object element) {
                consumer.accept(mapper.apply(element));
            }

            @Override
            public void forEach(Consumer<? super T> consumer) {
                Preconditions.checkNotNull(consumer);
                iterable.forEach(element -> applyAndAccept(consumer, function, element));
            }

            @Override
            public Iterator<T> iterator() {
                return IteratorWrapper.transform(iterable.iterator(), function);
            }

            @Override
            public Spliterator<T> spliterator() {
                return SpliteratorUtils.map(iterable.spliterator(), function);
            }
        };
    }
}
