/*
 * Declares reads only over a JSON-like object: raw get, keys, size and emptiness from
 * JsonObjectLike, plus typed opt getters for arrays, nested views, strings, booleans and numbers,
 * the last three each with an overload that takes a default.
 */
package com.huawei.educenter;

public interface JsonMapView extends JsonObjectLike {
    @Override
    Object get(String key);

    @Override
    boolean isEmpty();

    @Override
    String[] keys();

    JsonArrayReadable optArray(String key);

    boolean optBoolean(String key);

    boolean optBoolean(String key, boolean defaultValue);

    double optDouble(String key);

    double optDouble(String key, double defaultValue);

    int optInt(String key);

    int optInt(String key, int defaultValue);

    long optLong(String key);

    long optLong(String key, long defaultValue);

    JsonMapView optMap(String key);

    String optString(String key);

    String optString(String key, String defaultValue);

    @Override
    int size();
}
