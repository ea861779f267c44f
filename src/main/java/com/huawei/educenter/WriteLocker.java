/*
 * Callers pair acquire and release on the same key. A shared map, guarded by its own monitor,
 * counts the holders and waiters of each key, so a key's lock object exists only while it is
 * needed.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per cache key, so writes of the same key run one at a time. A key's lock is dropped
 * once no writer holds or waits for it.
 */
final class WriteLocker {
    private final Map<Object, Entry> locks = new HashMap<>();

    void acquire(Object key) {
        Entry entry;
        synchronized (locks) {
            entry = locks.get(key);
            if (entry == null) {
                entry = new Entry();
                locks.put(key, entry);
            }
            // The count goes up before the thread blocks on the lock, so a waiting thread keeps
            // the entry in the map while the current holder releases.
            entry.holders++;
        }
        entry.lock.lock();
    }

    void release(Object key) {
        Entry entry;
        synchronized (locks) {
            entry = locks.get(key);
            if (entry == null) {
                throw new IllegalStateException("Release without acquire: " + key);
            }
            // When the count reaches zero, the next acquire for that key makes a fresh entry and
            // lock.
            if (--entry.holders == 0) {
                locks.remove(key);
            }
        }
        entry.lock.unlock();
    }

    private static final class Entry {
        final Lock lock = new ReentrantLock();
        int holders;
    }
}
