/*
 * Holds a card's type, id, JSON, visibility, parent node and a lazily made tag map. setData stores
 * the JSON and copies values into each FieldAlias field, converting them by the field's type. A
 * failed conversion is logged and leaves the field as it was. The parent can be set only from
 * within the package.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.FieldAlias;
import com.huawei.educenter.MutableJsonMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Card data: the data of one card of a page, named by its card type ("flowlist", "tabitem", ...).
 * Subclasses declare their JSON fields with {@link FieldAlias}; {@link #setData} fills them. The
 * engine's own fields are transient: JSON readers such as Gson see only the card's fields.
 */
public class FLCardData {
    private final transient String type;
    private transient String id;
    private transient MutableJsonMap data;
    private transient boolean visible = true;
    private transient FLNodeData parent;
    private transient Map<String, Object> tags;

    public FLCardData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MutableJsonMap getData() {
        return data;
    }

    /** Keeps the card's JSON and copies it into the fields marked with FieldAlias. */
    public void setData(MutableJsonMap data) {
        this.data = data;
        if (data == null) {
            return;
        }
        // The walk stops before FLCardData, so fields declared here are never filled from JSON.
        // With C extends B extends FLCardData, the fields of both C and B are read.
        for (Class<?> c = getClass(); c != null && c != FLCardData.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldAlias alias = field.getAnnotation(FieldAlias.class);
                if (alias == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // An empty alias means the field's own name is the key.
                String key = alias.value().isEmpty() ? field.getName() : alias.value();
                Object value = data.get(key);
                // A null lookup leaves the field at its current value.
                if (value != null) {
                    setField(field, value);
                }
            }
        }
    }

    private void setField(Field field, Object value) {
        Class<?> t = field.getType();
        try {
            field.setAccessible(true);
            // A String field takes String.valueOf of any value, so the number 5 becomes "5".
            if (t == String.class) {
                field.set(this, String.valueOf(value));
            } else if (t == int.class || t == Integer.class) {
                // Numbers are narrowed directly, so 3.9 gives 3 for an int field. Other values are
                // parsed from their text: "12" gives 12, while "abc" throws and is logged.
                field.set(this, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
            } else if (t == long.class || t == Long.class) {
                field.set(this, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
            } else if (t == boolean.class || t == Boolean.class) {
                // Any non-Boolean value is parsed from text, and only "true" in any letter case
                // gives true, so 1 gives false.
                field.set(this, value instanceof Boolean ? value : Boolean.parseBoolean(value.toString()));
            } else if (t == double.class || t == Double.class) {
                field.set(this, value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString()));
            } else if (t == float.class || t == Float.class) {
                field.set(this, value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString()));
            } else if (t == JSONObject.class || t == JSONArray.class) {
                field.set(this, JsonValues.toOrgJson(value));
            } else if (t.isInstance(value)) {
                field.set(this, value);
            } else {
                field.set(this, JsonValues.toBean(value, field.getGenericType()));
            }
        } catch (ReflectiveOperationException | org.json.JSONException | RuntimeException e) {
            // Reflection and conversion failures are logged with the field name and skipped, so
            // the remaining fields are still filled.
            com.huawei.educenter.AppLogger.warn("FLCardData", "cannot set field " + field.getName() + ": " + e.getMessage());
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public FLNodeData getParent() {
        return parent;
    }

    void setParent(FLNodeData parent) {
        this.parent = parent;
    }

    public Object getTag(String key) {
        return tags == null ? null : tags.get(key);
    }

    public void setTag(String key, Object value) {
        // The tag map is made on the first setTag; getTag before that returns null.
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, value);
    }

    /** Cards whose data give the same identifier can reuse each other's views. */
    public String getReuseIdentifier() {
        // By default this returns the type, so cards of one type reuse each other's views;
        // subclasses can override it.
        return type;
    }

    public Object get() {
        return this;
    }
}
