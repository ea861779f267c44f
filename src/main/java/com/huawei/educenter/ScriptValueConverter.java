/*
 * Converts values between the JavaScript engine and Java. toJava turns a JavaScriptObject into a
 * JavaScriptArray or JsObject through its own context and passes other values through unchanged.
 * fromJson maps JSONObject to JsObject and converts a JSONArray element by element, recursing into
 * nested values.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScriptValueConverter {
    static Object toJava(Object value) {
        return value instanceof JavaScriptObject ?
                ((JavaScriptObject) value).isArray() ?
                        ((JavaScriptObject) value).quackContext.coerceJavaScriptToJava(JavaScriptArray.class, (JavaScriptObject) value) :
                        ((JavaScriptObject) value).quackContext.coerceJavaScriptToJava(JsObject.class, (JavaScriptObject) value) :
                value;
    }

    static Object fromJson(Object value) {
        if (value instanceof JSONObject)
            return new JsObject((JSONObject) value);
        else if (value instanceof JSONArray) {
            JavaScriptArray result = new JavaScriptArray();
            JSONArray jsonArray = (JSONArray) value;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // An element whose get throws JSONException is skipped, so the result can be
                    // shorter than the JSON array.
                    result.add(fromJson(jsonArray.get(i)));
                } catch (JSONException ignored) {
                }
            }
            return result;
        } else {
            return value;
        }
    }
}
