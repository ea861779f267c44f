/*
 * Static generic factories returning a new, empty ArrayDeque or a new, empty ConcurrentLinkedQueue
 * for concurrent access.
 */
package com.huawei.educenter;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueueFactory {
    public static <E> ArrayDeque<E> createArrayDeque() {
        return new ArrayDeque<>();
    }

    public static <E> ConcurrentLinkedQueue<E> createConcurrentLinkedQueue() {
        return new ConcurrentLinkedQueue<>();
    }
}
