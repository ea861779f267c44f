/*
 * Records a value's location in a JSON tree as a chain of parent links and renders that chain as a
 * path string.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;

/**
 * For record location
 */
public class JsonPath {

    public final JsonPath parent;

    public final Object key;

    public final int depth;

    public Object value;

    public Type valueType;

    /**
     * Cache toString
     */
    private transient String cachedPath;

    public JsonPath(JsonPath parent, Object value, Object key) {
        this.parent = parent; //NOPMD
        this.value = value; //NOPMD
        this.key = key; //NOPMD
        // The root has depth 0, and each child is one deeper than its parent.
        this.depth = parent == null ? 0 : parent.depth + 1; //NOPMD
    }

    @Override
    public String toString() {
        // Built once and cached, which is sound because parent and key are final. Example: root
        // "$", then key "items" gives "$.items", then Integer 0 gives "$.items[0]"; only Integer
        // keys use brackets.
        if (cachedPath == null) {
            if (parent == null) {
                cachedPath = "$";
            } else if (key instanceof Integer) {
                cachedPath = parent + "[" + key + "]";
            } else {
                cachedPath = parent + "." + key;
            }
        }
        return cachedPath;
    }
}
