package com.huawei.educenter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Static forwards to CollectionsBase and the other helpers. No method adds logic, so null, empty
 * and out-of-range handling is whatever the target helper does.
 */
public final class CollectionsKt extends CollectionsBase {
    public static <T> T B(List<? extends T> list) {
        // The cast is unchecked. A wrong element type surfaces only where the caller uses the
        // value.
        return (T) CollectionsBase.firstOrNull(list);
    }

    public static <T> List<T> C(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return CollectionsBase.concatCollections(collection, iterable);
    }

    public static <T> List<T> D(Collection<? extends T> collection, T t) {
        return CollectionsBase.plusElement(collection, t);
    }

    public static <T> T E(Iterable<? extends T> iterable) {
        return (T) CollectionsBase.firstElement(iterable);
    }

    public static <T> List<T> I(Iterable<? extends T> iterable) {
        return CollectionsBase.toMutableList(iterable);
    }

    public static <T> List<T> K(Collection<? extends T> collection) {
        return CollectionsBase.toList(collection);
    }

    public static <T> Set<T> L(Iterable<? extends T> iterable) {
        return CollectionsBase.toSet(iterable);
    }

    public static <T> List<T> b(T t) {
        return SingletonHelper.singletonList(t);
    }

    /**
     * All six arguments pass through unchanged and in order to ArrayHelper.binarySearch.
     */
    public static <T extends Comparable<? super T>> int e(List<? extends T> list, T t, int i, int i2, int i3, Object obj) {
        return ArrayHelper.binarySearch(list, t, i, i2, i3, obj);
    }

    public static <T> List<T> f() {
        return ArrayHelper.emptyList();
    }

    public static int g(List list) {
        return ArrayHelper.lastIndex(list);
    }

    /**
     * Takes no arguments and returns nothing; it only calls ArrayHelper.reset.
     */
    public static void m() {
        ArrayHelper.reset();
    }

    public static int n(Iterable<? extends Object> iterable, int i) {
        return CountHelper.countOf(iterable, i);
    }

    public static void o(List<Object> list) {
        ShuffleHelper.shuffleList(list);
    }

    public static List<Object> h(Object... objArr) {
        return ArrayHelper.listOfArgs(objArr);
    }

    public static List<Object> i(Object... objArr) {
        return ArrayHelper.mutableListOf(objArr);
    }

    public static List<Object> j(Object... objArr) {
        return ArrayHelper.arrayListOf(objArr);
    }

    public static List<Object> k(List<? extends Object> list) {
        return ArrayHelper.filterNotNull(list);
    }

    public static boolean p(Collection<? super Object> collection, Iterable<? extends Object> iterable) {
        return CollectionUtils2.addAllFromIterable(collection, iterable);
    }

    public static boolean q(Collection<? super Object> collection, Object[] objArr) {
        return CollectionUtils2.addAllFromArray(collection, objArr);
    }

    public static <T> DataSequence<T> r(Iterable<? extends T> iterable) {
        return CollectionsBase.asSequence(iterable);
    }

    public static <T> boolean s(Iterable<? extends T> iterable, T t) {
        return CollectionsBase.containsElement(iterable, t);
    }

    public static <T> List<T> t(List<? extends T> list, int i) {
        return CollectionsBase.takeLast(list, i);
    }

    /**
     * All ten arguments are forwarded in the same order. The target Appendable comes back to the
     * caller.
     */
    public static Appendable y(Iterable iterable, Appendable appendable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, StringTransform stringTransform, int i2, Object obj) {
        return CollectionsBase.joinTo(iterable, appendable, charSequence, charSequence2, charSequence3, i, charSequence4, stringTransform, i2, obj);
    }

    public static <T> T v(List<? extends T> list) {
        return (T) CollectionsBase.lastElement(list);
    }
}
