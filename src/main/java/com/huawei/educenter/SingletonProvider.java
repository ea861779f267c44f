/*
 * Lazily makes one dynamic proxy per provider, whose handler maps accessor calls onto a map keyed
 * by property name: setFoo, getFoo and isFoo all meet on the key "Foo". hashCode, equals and
 * toString get their own answers, and every other method returns null.
 */
package com.huawei.educenter;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * One object for a protocol interface: its setters (setX) store values, its getters (getX, isX)
 * return them.
 */
public class SingletonProvider<T> {
    private final Class<T> type;

    private final Map<String, Object> values = new HashMap<>();

    private T instance;

    public SingletonProvider(Class<T> type) {
        this.type = type;
    }

    /**
     * Synchronized, so concurrent first calls still make a single proxy.
     */
    public synchronized T get() {
        if (instance == null) {
            instance = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                    (proxy, method, args) -> {
                        String name = method.getName();
                        // Only set calls with exactly one argument store a value; other set calls
                        // fall through to the later checks.
                        if (name.startsWith("set") && args != null && args.length == 1) {
                            // Example: setName("x") stores "x" under "Name", and getName later
                            // returns it.
                            values.put(name.substring(3), args[0]);
                            return null;
                        }
                        if (name.startsWith("get") || name.startsWith("is")) {
                            // isX and getX share the key X, so isReady reads what setReady stored.
                            Object value = values.get(name.substring(name.startsWith("is") ? 2 : 3));
                            Class<?> returnType = method.getReturnType();
                            // An unset primitive property reads as its default (0, false).
                            return value == null && returnType.isPrimitive() && returnType != void.class
                                    ? Array.get(Array.newInstance(returnType, 1), 0) : value;
                        }
                        if (name.equals("hashCode")) {
                            // Identity hashing answers without touching the stored values.
                            return System.identityHashCode(proxy);
                        }
                        if (name.equals("equals")) {
                            // Two proxies are equal only when they are the same object.
                            return proxy == args[0];
                        }
                        // toString shows the interface name followed by the map's contents. Any
                        // other method returns null, which the proxy turns into a
                        // NullPointerException when the return type is primitive.
                        return name.equals("toString") ? type.getName() + values : null;
                    }));
        }
        return instance;
    }

    /**
     * The values set so far, by property name.
     */
    public synchronized Map<String, Object> getValues() {
        // Returns a copy, so callers can't change the proxy's state through it.
        return new HashMap<>(values);
    }
}
