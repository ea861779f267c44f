/*
 * Stores card objects in a map keyed by long id. add takes ids from a counter that every registry
 * shares, starting at 1. register keeps the id the entry carries and replaces any object already
 * stored under it. releaseAll calls release on each stored object.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CardObjectRegistry {

    private static final AtomicInteger idCounter = new AtomicInteger(0);

    private HashMap<Long, CardObject> entries = new HashMap<>();

    CardObjectRegistry() {}

    public static long nextId() {
        return idCounter.incrementAndGet();
    }

    public long register(CardObjectEntry<? extends CardObject> entry) {
        entries.put(entry.getId(), entry.getObject());
        return entry.getId();
    }

    public long add(CardObject card) {
        long id = nextId();
        entries.put(id, card);
        return id;
    }

    public CardObject get(Long id) {
        return entries.get(id);
    }

    public void releaseAll() {
        for (Releasable card : entries.values()) {
            card.release();
        }
    }
}
