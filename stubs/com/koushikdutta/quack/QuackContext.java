// Stand-in for the Quack JavaScript bridge's QuackContext (com.koushikdutta.quack), which no
// registry serves. It runs no scripts: it makes script objects, arrays and functions, and coerces
// script objects to Java through registered coercions or interface proxies whose methods read,
// write or call the object's properties.
package com.koushikdutta.quack;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class QuackContext {
    private final Map<Class, QuackCoercion> coercions = new HashMap<>();

    /**
     * Quack's own create() starts a native JavaScript engine, while this one only makes an object
     * holding an empty map of coercions.
     */
    public static QuackContext create() {
        return new QuackContext();
    }

    public JavaScriptObject newObject() {
        return new JavaScriptObject(this);
    }

    public JavaScriptObject newArray() {
        return new JavaScriptObject(this, true, null);
    }

    public JavaScriptObject newFunction(Function<Object[], Object> function) {
        return new JavaScriptObject(this, false, function);
    }

    public <T> void putJavaScriptToJavaCoercion(Class<T> clazz, QuackCoercion<T, Object> coercion) {
        coercions.put(clazz, coercion);
    }

    @SuppressWarnings("unchecked")
    public <T> T coerceJavaScriptToJava(Class<T> clazz, Object object) {
        if (object == null) {
            return null;
        }
        QuackCoercion coercion = coercions.get(clazz);
        if (coercion != null) {
            return (T) coercion.coerce(clazz, object);
        }
        if (clazz.isInstance(object)) {
            return (T) object;
        }
        if (clazz.isInterface() && object instanceof JavaScriptObject) {
            JavaScriptObject jsObject = (JavaScriptObject) object;
            return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {clazz}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(jsObject, args);
                }
                if (jsObject.isFunction()) {
                    return jsObject.call(args == null ? new Object[0] : args);
                }
                Object property = jsObject.get(method.getName());
                if (property instanceof JavaScriptObject && ((JavaScriptObject) property).isFunction()) {
                    return ((JavaScriptObject) property).call(args == null ? new Object[0] : args);
                }
                if (args == null || args.length == 0) {
                    return property;
                }
                jsObject.set(method.getName(), args[0]);
                return null;
            });
        }
        return null;
    }
}
