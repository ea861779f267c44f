/*
 * Adapts a plain map to the JSON map interfaces: put, remove, get and size go straight to the map.
 * The object getters check the value's type, while the number, boolean and text getters convert
 * through JsonUtils and fall back to a default when the converter returns null.
 */
package com.huawei.educenter;

import java.util.Map;

/**
 * A JSON object backed by a map. The opt getters convert numbers and text with JsonUtils and give
 * the default when the value is missing or can't be converted.
 */
public class MapJsonObject implements MutableJsonMap {
    /**
     * This is the caller's map itself, not a copy: writes made here and writes made through the
     * caller's reference show on both sides.
     */
    private final Map<String, Object> map;

    public MapJsonObject(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public MutableJsonMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    @Override
    public Object remove(String key) {
        return map.remove(key);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Object get(String key) {
        return map.get(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public String[] keys() {
        // A snapshot in the map's iteration order; later puts do not change the returned array.
        return map.keySet().toArray(new String[0]);
    }

    @Override
    public JsonArrayReadable optArray(String key) {
        Object value = map.get(key);
        // A missing key, a null or a value of another type all give null rather than a
        // ClassCastException.
        return value instanceof JsonArrayReadable ? (JsonArrayReadable) value : null;
    }

    @Override
    public JsonArrayTyped optTypedArray(String key) {
        Object value = map.get(key);
        return value instanceof JsonArrayTyped ? (JsonArrayTyped) value : null;
    }

    @Override
    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        Boolean value = JsonUtils.toBoolean(map.get(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public double optDouble(String key) {
        // NaN is the default, so a caller can spot a missing number with Double.isNaN.
        return optDouble(key, Double.NaN);
    }

    @Override
    public double optDouble(String key, double defaultValue) {
        Double value = JsonUtils.toDouble(map.get(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public int optInt(String key) {
        // 0 is the default, so a missing key and a stored 0 look the same to the caller.
        return optInt(key, 0);
    }

    @Override
    public int optInt(String key, int defaultValue) {
        Integer value = JsonUtils.toInteger(map.get(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public long optLong(String key) {
        return optLong(key, 0L);
    }

    @Override
    public long optLong(String key, long defaultValue) {
        Long value = JsonUtils.toLong(map.get(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public JsonMapView optMap(String key) {
        Object value = map.get(key);
        return value instanceof JsonMapView ? (JsonMapView) value : null;
    }

    @Override
    public MutableJsonMap optMutableMap(String key) {
        Object value = map.get(key);
        return value instanceof MutableJsonMap ? (MutableJsonMap) value : null;
    }

    @Override
    public String optString(String key) {
        // Defaults to an empty string, so the result is never null.
        return optString(key, "");
    }

    @Override
    public String optString(String key, String defaultValue) {
        String value = JsonUtils.toStringValue(map.get(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        // Serialises this object through the same JsonUtils.toStringValue that optString uses.
        return JsonUtils.toStringValue(this);
    }
}
