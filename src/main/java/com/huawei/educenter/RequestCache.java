/*
 * A bounded cache of started requests keyed by url. Every method is synchronized, so one instance
 * can be shared between threads.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;
import java.util.Map;

/** Requests started ahead (preloaded pages), kept by url until used or cleared. */
public class RequestCache<T> {
    private static final int MAX_SIZE = 8;

    /**
     * Insertion-ordered; removeEldestEntry drops the oldest entry once a put makes the size 9, so
     * at most 8 stay. Putting a url again replaces its request but keeps its old place in the
     * order.
     */
    private final Map<String, T> cache = new LinkedHashMap<String, T>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, T> eldest) {
            return size() > MAX_SIZE;
        }
    };

    /** Takes the request out of the cache: each preloaded page is used once. */
    public synchronized T get(String url) {
        // A null url gives null, and a second get for the same url also gives null.
        return url == null ? null : cache.remove(url);
    }

    public synchronized void put(String url, T request) {
        if (url != null) {
            cache.put(url, request);
        }
    }

    public synchronized void clear() {
        cache.clear();
    }
}
