/*
 * put keeps values in insertion order and returns this for chaining; toString serialises them with
 * a new Gson on each call.
 */
package com.huawei.educenter;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object built value by value; toString gives its JSON text. Maps and beans are written as
 * nested objects.
 */
public class JsonObjectWrapper {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonObjectWrapper put(String key, Object value) {
        // A repeated key replaces the value but keeps the key's first position.
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(values);
    }
}
