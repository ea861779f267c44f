// Stand-in for the Quack JavaScript bridge's JavaScriptObject (com.koushikdutta.quack), which no
// registry serves. No script engine runs here: an object is a map of properties, an array keeps
// its elements under index keys with a "length", and a function is a Java function.
package com.koushikdutta.quack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class JavaScriptObject {
    public final QuackContext quackContext;

    private final Map<String, Object> properties = new LinkedHashMap<>();

    private final boolean array;

    private final Function<Object[], Object> function;

    public JavaScriptObject(QuackContext quackContext) {
        this(quackContext, false, null);
    }

    JavaScriptObject(QuackContext quackContext, boolean array, Function<Object[], Object> function) {
        this.quackContext = quackContext;
        this.array = array;
        this.function = function;
        if (array) {
            properties.put("length", 0);
        }
    }

    public boolean isArray() {
        return array;
    }

    public boolean isFunction() {
        return function != null;
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public Object get(int index) {
        return properties.get(String.valueOf(index));
    }

    public Object get(Object key) {
        return key == null ? null : properties.get(key.toString());
    }

    public void set(String key, Object value) {
        // Setting "length" only stores the value and never cuts off elements, unlike JavaScript,
        // where a smaller array length drops the elements past it.
        properties.put(key, value);
        if (array) {
            try {
                // Any key Integer.parseInt accepts counts, so "01" raises length to 2, though
                // JavaScript treats only canonical numbers such as "1" as indices.
                int index = Integer.parseInt(key);
                if (index >= ((Number) properties.get("length")).intValue()) {
                    properties.put("length", index + 1);
                }
            } catch (NumberFormatException ignored) {
                // not an element
            }
        }
    }

    public void set(int index, Object value) {
        set(String.valueOf(index), value);
    }

    public Object call(Object... args) {
        // A non-function gives null here, where calling a non-function in JavaScript throws a
        // TypeError.
        return function == null ? null : function.apply(args);
    }

    public Object callProperty(Object name, Object... args) {
        Object property = get(name);
        if (property instanceof JavaScriptObject) {
            return ((JavaScriptObject) property).call(args);
        }
        return null;
    }

    public String stringify() {
        Object json = toJson(this);
        return json == null ? "undefined" : json.toString();
    }

    private static Object toJson(Object value) {
        if (!(value instanceof JavaScriptObject)) {
            return value == null ? JSONObject.NULL : value;
        }
        JavaScriptObject object = (JavaScriptObject) value;
        if (object.isFunction()) {
            return null;
        }
        try {
            if (object.array) {
                JSONArray result = new JSONArray();
                int length = ((Number) object.properties.get("length")).intValue();
                for (int i = 0; i < length; i++) {
                    result.put(toJson(object.get(i)));
                }
                return result;
            }
            JSONObject result = new JSONObject();
            for (Map.Entry<String, Object> entry : object.properties.entrySet()) {
                Object json = toJson(entry.getValue());
                if (json != null) {
                    result.put(entry.getKey(), json);
                }
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // An array prints as JSON, e.g. [1,2], where JavaScript's own string conversion gives 1,2.
        return array ? stringify() : "[object Object]";
    }
}
