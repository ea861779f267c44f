/*
 * Stores values in groups by pooled key and hands them back least-recently-used group first. Each
 * key owns a node in a circular doubly linked list anchored at a sentinel head, and each node
 * holds a stack of values. The index map finds a key's node. get moves its node to the front and
 * pops a value, put adds new keys at the back, and removeOldest walks from the back, dropping
 * empty groups until one yields a value.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupedLruCache<K extends Poolable, V> {
    /**
     * Sentinel of the circular list: head.next is the most recently used node and head.prev the
     * least. When the list is empty, both point back to head.
     */
    private final Node<K, V> head = new Node<>();
    private final Map<K, Node<K, V>> index = new HashMap();

    private void insertAtHead(Node<K, V> node) {
        // unlink must run first. A new node's prev and next point to itself, so unlinking it
        // changes nothing.
        unlink(node);
        node.prev = this.head;
        node.next = this.head.next;
        link(node);
    }

    private void insertAtTail(Node<K, V> node) {
        unlink(node);
        node.prev = this.head.prev;
        node.next = this.head;
        link(node);
    }

    private static <K, V> void unlink(Node<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    private static <K, V> void link(Node<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    public V get(K key) {
        Node<K, V> node = this.index.get(key);
        // A miss still creates and registers an empty node. So get on an unknown key returns null
        // but leaves that key at the front for later puts.
        if (node == null) {
            node = new Node<>(key);
            this.index.put(key, node);
        } else {
            // The node keeps the key it was created with, and offer is called on the caller's
            // equal key instead of storing it.
            key.offer();
        }
        insertAtHead(node);
        return node.removeLast();
    }

    public void put(K key, V value) {
        Node<K, V> node = this.index.get(key);
        if (node == null) {
            node = new Node<>(key);
            // New keys go to the back, so a group that has been filled but never read is the first
            // one removeOldest visits.
            insertAtTail(node);
            this.index.put(key, node);
        } else {
            key.offer();
        }
        node.add(value);
    }

    public V removeOldest() {
        Node<K, V> current = this.head;
        while (true) {
            current = current.prev;
            // Coming back around to the sentinel means no group had a value left, so the result is
            // null.
            if (current.equals(this.head)) {
                return null;
            }
            V removed = current.removeLast();
            if (removed != null) {
                return removed;
            }
            // The empty group is dropped from both the list and the index. unlink leaves
            // current.prev untouched, so the walk goes on from the right neighbour.
            unlink(current);
            this.index.remove(current.key);
            current.key.offer();
        }
    }

    @Override
    public String toString() {
        boolean isAdded = false;
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        Node<K, V> current = this.head.next;
        while (!current.equals(this.head)) {
            isAdded = true;
            sb.append('{');
            sb.append(current.key);
            sb.append(':');
            sb.append(current.size());
            sb.append("}, ");
            current = current.next;
        }
        if (isAdded) {
            // Trims the trailing ", " after the last entry; two groups print as "GroupedLinkedMap(
            // {a:2}, {b:0} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }

    private static class Node<K, V> {
        private List<V> values;
        Node<K, V> next;
        Node<K, V> prev;
        final K key;

        Node() {
            this(null);
        }

        Node(K key2) {
            this.prev = this;
            this.next = this;
            this.key = key2;
        }

        public void add(V value) {
            if (this.values == null) {
                this.values = new ArrayList();
            }
            this.values.add(value);
        }

        /**
         * Values act as a stack: the value added last comes out first.
         */
        public V removeLast() {
            int valueCount = size();
            if (valueCount > 0) {
                return this.values.remove(valueCount - 1);
            }
            return null;
        }

        public int size() {
            if (this.values != null) {
                return this.values.size();
            }
            return 0;
        }
    }
}
