/*
 * Hash map keyed by primitive long, with chained buckets. A key's bucket is its low 32 bits XOR
 * its high 32 bits, masked to be non-negative, modulo capacity. New nodes go at the head of their
 * bucket. put doubles the table once size passes threshold, which is capacity * 4 / 3.
 */
package com.huawei.educenter;

import java.util.Arrays;

public final class LongHashMap<T> {
    private int size;

    private int capacity;

    private int threshold;

    private Node<T>[] table;

    static final class Node<T> {
        final long long_key;

        T value;

        Node<T> next;

        Node(long j, T t, Node<T> node) {
            this.long_key = j;
            this.value = t;
            this.next = node;
        }
    }

    public LongHashMap() {
        this(16);
    }

    /**
     * i must be positive, since every lookup takes the hash modulo capacity; 16 gives a threshold
     * of 21.
     */
    public LongHashMap(int i) {
        this.capacity = i;
        this.threshold = (i * 4) / 3;
        this.table = new Node[this.capacity];
    }

    public void clear() {
        this.size = 0;
        Arrays.fill(this.table, (Object) null);
    }

    public T get(long j) {
        // For example, key 0x100000003 gives 3 XOR 1 = 2, which is bucket 2 of 16.
        int i = (((int) j) ^ ((int) (j >>> 32))) & Integer.MAX_VALUE;
        int i2 = this.capacity;
        for (Node<T> node = this.table[i % i2]; node != null; node = node.next) {
            if (node.long_key == j) {
                return node.value;
            }
        }
        // A null result means either that there is no entry or that a null value was stored.
        return null;
    }

    public T remove(long j) {
        int i = (((int) j) ^ ((int) (j >>> 32))) & Integer.MAX_VALUE;
        int i2 = this.capacity;
        Node<T> node = this.table[i % i2];
        Node<T> node2 = null;
        while (node != null) {
            Node<T> node3 = node.next;
            if (node.long_key == j) {
                if (node2 == null) {
                    this.table[i % this.capacity] = node3;
                } else {
                    node2.next = node3;
                }
                this.size--;
                return node.value;
            }
            node2 = node;
            node = node3;
        }
        return null;
    }

    public T put(long j, T t) {
        int i = (((int) j) ^ ((int) (j >>> 32))) & Integer.MAX_VALUE;
        int i2 = this.capacity;
        int i3 = i % i2;
        Node<T> node = this.table[i3];
        Node<T> node2 = node;
        while (node2 != null) {
            // An existing key keeps its node and the size stays the same; only the value changes,
            // and the old value is returned.
            if (node2.long_key == j) {
                T t2 = node2.value;
                node2.value = t;
                return t2;
            }
            node2 = node2.next;
        }
        this.table[i3] = new Node<>(j, t, node);
        int i4 = this.size + 1;
        this.size = i4;
        // With 16 buckets, the 22nd new key passes 21 and grows the table to 32.
        if (i4 <= this.threshold) {
            return null;
        }
        resize(this.capacity * 2);
        return null;
    }

    public void ensureCapacity(int i) {
        // Rebuilds to i * 5 / 3 buckets whatever the current capacity, so 30 gives 50.
        resize((i * 5) / 3);
    }

    public void resize(int i) {
        Node<T>[] nodeArr = new Node[i];
        Node<T>[] nodeArr2 = this.table;
        int length = nodeArr2.length;
        for (int i2 = 0; i2 < length; i2++) {
            Node<T> node = nodeArr2[i2];
            while (node != null) {
                long j = node.long_key;
                Node<T> node2 = node.next;
                int i3 = ((((int) j) ^ ((int) (j >>> 32))) & Integer.MAX_VALUE) % i;
                // Each node is relinked at the head of its new bucket, so no new nodes are
                // allocated.
                node.next = nodeArr[i3];
                nodeArr[i3] = node;
                node = node2;
            }
        }
        this.table = nodeArr;
        this.capacity = i;
        this.threshold = (this.capacity * 4) / 3;
    }
}
