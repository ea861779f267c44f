/*
 * Lets a fixed configuration override the data in scope: lookups try the configuration first, and
 * the keys of both are merged.
 */
package com.huawei.educenter;

import java.util.LinkedHashSet;
import java.util.Set;

/** The data in scope with a fixed configuration laid over it: the configuration's keys win. */
public class ConfigOverlay implements JsonObjectLike {
    private final Object data;
    private final MutableJsonMap config;

    public ConfigOverlay(Object data, MutableJsonMap config) {
        this.data = data;
        this.config = config;
    }

    @Override
    public Object get(String key) {
        // A key missing from the configuration, or null there, is looked up in the data.
        Object value = config != null ? config.get(key) : null;
        return value != null ? value : ExpressionParser.member(data, key);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public String[] keys() {
        // The LinkedHashSet drops keys found in both and keeps the data's keys first, in their
        // order. Data of any other kind adds no keys.
        Set<String> keys = new LinkedHashSet<>();
        if (data instanceof JsonObjectLike) {
            java.util.Collections.addAll(keys, ((JsonObjectLike) data).keys());
        } else if (data instanceof org.json.JSONObject) {
            ((org.json.JSONObject) data).keys().forEachRemaining(keys::add);
        }
        if (config != null) {
            java.util.Collections.addAll(keys, config.keys());
        }
        return keys.toArray(new String[0]);
    }

    @Override
    public int size() {
        // The size is counted by building the key set on every call, so isEmpty does the same
        // work.
        return keys().length;
    }
}
