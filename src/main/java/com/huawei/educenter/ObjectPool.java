/*
 * Reuses objects through a queue of at most 20: acquire takes one or calls create() when empty,
 * and release keeps an object only while fewer than 20 are held.
 */
package com.huawei.educenter;

import com.bumptech.glide.util.Util;

import java.util.Queue;

abstract class ObjectPool<T extends Poolable> {
    private static final int MAX = 20;

    private final Queue<T> pool = Util.createQueue(MAX);

    T acquire() {
        T result = pool.poll();
        if (result == null) {
            result = create();
        }

        return result;
    }

    public void release(T object) {
        if (pool.size() < MAX) {
            pool.offer(object);
        }
    }

    abstract T create();
}
