/*
 * Adds all elements of an iterable or an array to a collection and reports whether the collection
 * changed.
 */
package com.huawei.educenter;

import java.util.Collection;

class CollectionUtils2 {
    //将一个可迭代对象中的所有元素添加到集合中
    public static <T> boolean addAllFromIterable(Collection<? super T> collection, Iterable<? extends T> iterable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "elements");
        // A Collection goes through addAll in one call; other iterables are added one by one, and
        // a single successful add makes the result true, while adds rejected by a set do not
        // count.
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean changed = false;
        for (T element : iterable) {
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    //将一个数组中的所有元素添加到集合中
    public static <T> boolean addAllFromArray(Collection<? super T> collection, T[] tArr) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tArr, "elements");
        // The array is wrapped as a list and passed to addAll.
        return collection.addAll(kotlin.collections.ArraysKt.asList(tArr));
    }
}
