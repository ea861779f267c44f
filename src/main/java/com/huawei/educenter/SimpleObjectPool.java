/*
 * Implements a fixed-capacity pool as an array-backed stack. release and releaseAll push onto the
 * top. acquire pops the most recently released instance, or returns null when the pool is empty.
 * Once full, extra instances are refused: release returns false and releaseAll drops them
 * silently.
 */
package com.huawei.educenter;

/**
 * Implementation of a pool of objects with a fixed capacity.
 */
class SimpleObjectPool<T> implements BatchPool<T> {

    private final Object[] items;

    private int size;

    SimpleObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
    }

    @Override
    public boolean release(T instance) {
        // The pool is full once size equals the capacity set at construction.
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            // Clearing the slot stops the pool from holding a reference to an instance it has
            // handed out.
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }

        return null;
    }

    @Override
    public void releaseAll(T[] instances, int maxInstances) {
        // Clamps the count to the array length. Example: a 3-element array with maxInstances 5
        // releases 3 items.
        maxInstances = maxInstances > instances.length ? instances.length : maxInstances;
        for (int i = 0; i < maxInstances; i++) {
            T instance = instances[i];

            if (size < items.length) {
                items[size] = instance;
                size++;
            }
        }
    }
}
