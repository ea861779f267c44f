/*
 * Gives Java callers short static entry points for list building, lookup, conversion, joining and
 * searching, most of them backed by Kotlin's collection helpers. Each call passes straight
 * through, and no state is shared between calls. Three methods route elsewhere: o shuffles through
 * java.util.Collections, and p and q pass to CollectionUtils2.
 */
package com.huawei.educenter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Static forwards to kotlin.collections.CollectionsKt. No method adds logic, so null, empty
 * and out-of-range handling is whatever the target helper does.
 */
public final class CollectionsKt {
    public static <T> T B(List<? extends T> list) {
        // firstOrNull yields null for an empty list, whereas E uses first, which throws
        // NoSuchElementException on an empty iterable.
        return (T) kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static <T> List<T> C(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.plus(collection, iterable);
    }

    public static <T> List<T> D(Collection<? extends T> collection, T t) {
        return kotlin.collections.CollectionsKt.plus(collection, t);
    }

    public static <T> T E(Iterable<? extends T> iterable) {
        return (T) kotlin.collections.CollectionsKt.first(iterable);
    }

    public static <T> List<T> I(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toMutableList(iterable);
    }

    public static <T> List<T> K(Collection<? extends T> collection) {
        return kotlin.collections.CollectionsKt.toList(collection);
    }

    public static <T> Set<T> L(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> b(T t) {
        return kotlin.collections.CollectionsKt.listOf(t);
    }

    /**
     * The bounds pass to binarySearch unless the mask asks for their defaults.
     */
    public static <T extends Comparable<? super T>> int e(List<? extends T> list, T t, int i, int i2, int i3, Object obj) {
        // Bits of i3 pick the defaults: 2 for fromIndex (0), 4 for toIndex (size).
        return kotlin.collections.CollectionsKt.binarySearch(list, t, (i3 & 2) != 0 ? 0 : i, (i3 & 4) != 0 ? list.size() : i2);
    }

    public static <T> List<T> f() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static int g(List list) {
        // getLastIndex is size minus one, so an empty list gives -1 and a list of 3 gives 2.
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    /**
     * Takes no arguments and returns nothing; it only calls throwIndexOverflow.
     */
    public static void m() {
        // throwIndexOverflow always throws an ArithmeticException, so control never comes back
        // normally from this call.
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static int n(Iterable<? extends Object> iterable, int i) {
        // Returns the real size when the iterable is a Collection and i otherwise; for example, a
        // lazy Iterable with i = 10 gives 10.
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, i);
    }

    public static void o(List<Object> list) {
        // Shuffles in place with a default random source, so the list passed in must be
        // modifiable.
        java.util.Collections.shuffle(list);
    }

    public static List<Object> h(Object... objArr) {
        // h, i and j differ only in the list they build from the array: h gives a read-only list,
        // i a mutable list and j an ArrayList.
        return kotlin.collections.CollectionsKt.listOf(objArr);
    }

    public static List<Object> i(Object... objArr) {
        return kotlin.collections.CollectionsKt.mutableListOf(objArr);
    }

    public static List<Object> j(Object... objArr) {
        return kotlin.collections.CollectionsKt.arrayListOf(objArr);
    }

    public static List<Object> k(List<? extends Object> list) {
        // Builds a new list without the null elements; for example, [a, null, b] gives [a, b].
        return kotlin.collections.CollectionsKt.filterNotNull(list);
    }

    public static boolean p(Collection<? super Object> collection, Iterable<? extends Object> iterable) {
        return CollectionUtils2.addAllFromIterable(collection, iterable);
    }

    public static boolean q(Collection<? super Object> collection, Object[] objArr) {
        return CollectionUtils2.addAllFromArray(collection, objArr);
    }

    public static <T> DataSequence<T> r(Iterable<? extends T> iterable) {
        // The result is a method reference to the sequence's iterator, so DataSequence must be a
        // functional interface whose one method returns an Iterator, and each call asks the source
        // iterable for a new iterator.
        return kotlin.collections.CollectionsKt.<T>asSequence(iterable)::iterator;
    }

    public static <T> boolean s(Iterable<? extends T> iterable, T t) {
        return kotlin.collections.CollectionsKt.contains(iterable, t);
    }

    public static <T> List<T> t(List<? extends T> list, int i) {
        // takeLast gives the last i elements, or the whole list when i is at least its size, and
        // throws IllegalArgumentException for a negative i.
        return kotlin.collections.CollectionsKt.takeLast(list, i);
    }

    /**
     * Forwards to joinTo, the mask choosing default arguments. The target Appendable comes back to
     * the caller.
     */
    public static Appendable y(Iterable iterable, Appendable appendable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, kotlin.jvm.functions.Function1 stringTransform, int i2, Object obj) {
        // Bits of i2 pick the defaults, from 2 for the separator up to 64 for the transform.
        return kotlin.collections.CollectionsKt.joinTo(iterable, appendable, (i2 & 2) != 0 ? ", " : charSequence,
                (i2 & 4) != 0 ? "" : charSequence2, (i2 & 8) != 0 ? "" : charSequence3, (i2 & 16) != 0 ? -1 : i,
                (i2 & 32) != 0 ? "..." : charSequence4, (i2 & 64) != 0 ? null : stringTransform);
    }

    public static <T> T v(List<? extends T> list) {
        // last throws NoSuchElementException on an empty list, unlike B, which returns null.
        return (T) kotlin.collections.CollectionsKt.last(list);
    }
}
