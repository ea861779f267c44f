/*
 * A factory for empty editable JSON containers. Maps are MapJsonObject over a LinkedHashMap, so
 * keys keep insertion order; arrays are ListJsonArray over an ArrayList.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Creates empty JSON maps and arrays.
 */
public final class JsonMaps {
    private JsonMaps() {
    }

    public static MutableJsonMap create() {
        return new MapJsonObject(new LinkedHashMap<>());
    }

    public static MutableJsonMap newMap() {
        // Same as create; each call returns a new map.
        return create();
    }

    public static JsonArrayTyped newArray() {
        return new ListJsonArray(new ArrayList<>());
    }

    /** A JSON array backed by a list. */
    static final class ListJsonArray implements JsonArrayTyped {
        private final List<Object> list;

        ListJsonArray(List<Object> list) {
            this.list = list;
        }

        @Override
        public Object get(int index) {
            // An index out of range gives null instead of throwing; for example, get(3) on a
            // two-element array gives null.
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }

        @Override
        public int size() {
            return list.size();
        }

        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }

        @Override
        public JsonArrayTyped add(Object value) {
            list.add(value);
            return this;
        }

        @Override
        public Object remove(int index) {
            // Removing an index out of range gives null and leaves the list unchanged; otherwise
            // later elements shift down by one.
            return index >= 0 && index < list.size() ? list.remove(index) : null;
        }

        @Override
        public MutableJsonMap optMap(int index) {
            Object value = get(index);
            // Only values already held as MutableJsonMap count; any other value, or a missing one,
            // gives null.
            return value instanceof MutableJsonMap ? (MutableJsonMap) value : null;
        }

        @Override
        public String toString() {
            // The text is produced by JsonUtils, not by the list.
            return JsonUtils.toStringValue(this);
        }
    }
}
