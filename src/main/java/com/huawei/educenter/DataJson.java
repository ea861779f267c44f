/*
 * Wraps a JSONObject and uses an empty one for null, so reads never hit a null object.
 */
package com.huawei.educenter;

import org.json.JSONObject;

/**
 * Read access to a card's data object.
 */
public class DataJson {
    private final JSONObject json;

    public DataJson(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public JSONObject getJson() {
        return json;
    }
}
