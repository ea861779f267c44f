/*
 * copy walks a JSONObject and rebuilds each nested JSONObject and JSONArray, so the copy shares no
 * container with the source. Every other value is shared as it is.
 */
package com.huawei.educenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Deep copies of org.json objects, so the copy can be changed without touching the source.
 */
public final class JsonObjects {
    private JsonObjects() {
    }

    public static JSONObject copy(JSONObject source) {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                copy.put(key, copyValue(source.opt(key)));
            } catch (JSONException e) {
                // A key whose value fails to copy is logged and left out, while the other keys are
                // still copied.
                AppLogger.warn("JsonObjects", "copy failed for key " + key);
            }
        }
        return copy;
    }

    private static Object copyValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return copy((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JSONArray array = new JSONArray();
            // Copies element by element, recursing into nested containers, so the new array keeps
            // the source's order.
            for (int i = 0; i < source.length(); i++) {
                array.put(copyValue(source.opt(i)));
            }
            return array;
        }
        return value;
    }
}
