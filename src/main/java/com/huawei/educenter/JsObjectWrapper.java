/*
 * Wraps a quack JavaScriptObject to set and read its properties, call its function properties and
 * run scripts against it. The constructor copies an initial property map onto the object, and both
 * evaluate methods go through the jslite helper returned for the object's quack context, passing
 * the wrapped object along with the script.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;

import java.util.Map;

public class JsObjectWrapper {
    private final JavaScriptObject jsObject;

    public JsObjectWrapper(JavaScriptObject jsObject, Map<String, Object> properties) {
        this.jsObject = jsObject;
        JsObjectGuard.check(jsObject);
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                // Null values are skipped, leaving any existing property as it was.
                if (entry.getValue() != null) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Object invokeMethod(String name, Object... args) {
        // A property that is missing or not a JavaScriptObject returns null without any call.
        if (getProperty(name) instanceof JavaScriptObject) {
            return this.jsObject.callProperty(name, args);
        }
        return null;
    }

    public Object evaluate(String script) {
        return com.huawei.jslite.a.m(this.jsObject.quackContext).j(script, this.jsObject);
    }

    public <T> T evaluateAs(String script, Class<T> clazz) {
        return com.huawei.jslite.a.m(this.jsObject.quackContext).k(script, this.jsObject, clazz);
    }

    public Object getProperty(String name) {
        return this.jsObject.get(name);
    }

    public void validate() {
        JsObjectGuard.check(this.jsObject);
    }

    public void setProperty(String name, Object property) {
        this.jsObject.set(name, property);
    }
}
