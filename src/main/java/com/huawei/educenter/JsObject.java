/*
 * A LinkedHashMap that keeps key order. Values read from a JSONObject go through
 * ScriptValueConverter.fromJson, values passed to put go through toJava, and JSON null becomes
 * Java null.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Java map of a script or JSON object; nested objects and arrays are converted too.
 */
public class JsObject extends LinkedHashMap<String, Object> {
    /**
     * Converts script objects that are neither arrays nor functions; others give null.
     */
    public static final QuackCoercion<JsObject, Object> coercion = (type, object) -> {
        if (object instanceof JavaScriptObject) {
            JavaScriptObject jsObject = (JavaScriptObject) object;
            if (!jsObject.isArray() && !jsObject.isFunction()) {
                try {
                    // The object is turned into JSON text and parsed back, so only what stringify
                    // keeps survives the conversion.
                    return new JsObject(new JSONObject(jsObject.stringify()));
                } catch (JSONException e) {
                    // Text that org.json cannot parse gives null instead of an exception.
                    return null;
                }
            }
        }
        return null;
    };

    public JsObject() {
    }

    public JsObject(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            // Uses super.put so the fromJson value is not converted a second time by the
            // overridden put.
            super.put(key, value == JSONObject.NULL ? null : ScriptValueConverter.fromJson(value));
        }
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, ScriptValueConverter.toJava(value));
    }
}
