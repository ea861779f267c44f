package com.huawei.educenter;

/**
 * Writable JSON-style map: adds put and remove to the JsonMapView read methods, plus typed-array
 * and mutable-map accessors, and redeclares the inherited readers with the same signatures.
 */
public interface MutableJsonMap extends JsonMapView {
    /**
     * Declared to return a MutableJsonMap, so calls can be chained.
     */
    MutableJsonMap put(String key, Object value);

    Object remove(String key);

    @Override
    boolean isEmpty();

    @Override
    Object get(String key);

    @Override
    int size();

    @Override
    String[] keys();

    @Override
    JsonArrayReadable optArray(String key);

    JsonArrayTyped optTypedArray(String key);

    @Override
    boolean optBoolean(String key);

    @Override
    boolean optBoolean(String key, boolean defaultValue);

    @Override
    double optDouble(String key);

    @Override
    double optDouble(String key, double defaultValue);

    @Override
    int optInt(String key);

    @Override
    int optInt(String key, int defaultValue);

    @Override
    long optLong(String key);

    @Override
    long optLong(String key, long defaultValue);

    @Override
    JsonMapView optMap(String key);

    /**
     * Like optMap, but typed so the nested map can be written to.
     */
    MutableJsonMap optMutableMap(String key);

    @Override
    String optString(String key);

    @Override
    String optString(String key, String defaultValue);
}
