/*
 * Callers walk up the tree by following getParent from any element.
 */
package com.huawei.educenter;

/** An element of a tree of cards that scripts and finders see: its value and its parent. */
public interface Wrappable<T> {
    Object get();

    Wrappable<T> getParent();
}
