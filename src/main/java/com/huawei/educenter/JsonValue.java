/*
 * Holds one parsed value unchanged; get returns it as stored, null included.
 */
package com.huawei.educenter;

/**
 * One parsed JSON value: a JsonObjectLike, a JsonArrayLike, a string, number or boolean, or null.
 */
public final class JsonValue {
    private final Object value;

    public JsonValue(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
