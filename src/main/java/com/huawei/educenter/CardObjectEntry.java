/*
 * Pairs a card object with an id taken from CardObjectRegistry's counter at construction, so each
 * entry built gets its own id.
 */
package com.huawei.educenter;

/**
 * A card object with its own id, taken from CardObjectRegistry's counter.
 */
public class CardObjectEntry<T extends CardObject> {
    private final long id;

    private final T object;

    public CardObjectEntry(T object) {
        this.id = CardObjectRegistry.nextId();
        this.object = object;
    }

    public long getId() {
        return id;
    }

    public T getObject() {
        return object;
    }
}
