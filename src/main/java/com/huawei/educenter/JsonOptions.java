/*
 * Static pass-throughs that read an optional array or map under a key of a MutableJsonMap.
 */
package com.huawei.educenter;

public final class JsonOptions {
    public static JsonArrayReadable optArray(MutableJsonMap json, String key) {
        return json.optArray(key);
    }

    public static JsonMapView optMap(MutableJsonMap json, String key) {
        return json.optMap(key);
    }
}
