/*
 * Keyed store pairing each value with an int; put replaces any entry under the same key, and
 * getEntries exposes the live map.
 */
package com.huawei.educenter;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

class PairStore {
    private final Map<String, Pair<Object, Integer>> entries = new HashMap<>();

    Map<String, Pair<Object, Integer>> getEntries() {
        return this.entries;
    }

    void put(String key, Object value, int i) {
        this.entries.put(key, new Pair<>(value, i));
    }
}
