/*
 * Tests the input type in a fixed order and wraps the matching JSON form. Parse failures and
 * unknown types fall back to an empty DataJson instead of throwing.
 */
package com.huawei.educenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Makes a DataJson from card data given as a JSON object, a layout's JSON map, JSON text or map;
 * anything else gives an empty one.
 */
public final class DataJsonFactory {
    private DataJsonFactory() {
    }

    public static DataJson create(Object data) {
        if (data instanceof DataJson) {
            // An existing DataJson is returned as is, not copied.
            return (DataJson) data;
        }
        if (data instanceof JSONObject) {
            return new DataJson((JSONObject) data);
        }
        if (data instanceof JsonObjectLike) {
            try {
                return new DataJson(JsonUtils.toJsonObject((JsonObjectLike) data));
            } catch (JSONException e) {
                return new DataJson(null);
            }
        }
        if (data instanceof Map) {
            // The JSONObject constructor copies the map's entries into a new object.
            return new DataJson(new JSONObject((Map<?, ?>) data));
        }
        if (data instanceof String) {
            try {
                // Text that isn't a JSON object, such as an array or a bare word, throws here and
                // yields an empty DataJson.
                return new DataJson(new JSONObject((String) data));
            } catch (JSONException e) {
                return new DataJson(null);
            }
        }
        return new DataJson(null);
    }
}
