/*
 * Static helpers that convert org.json trees into the layout's JSON maps and arrays, back again,
 * and into plain beans by reflection. Conversion into maps recurses through nested objects and
 * arrays. Bean building recurses through fields and list elements, coercing numbers, strings and
 * booleans to the field types.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.FieldAlias;
import com.huawei.educenter.JsonArrayLike;
import com.huawei.educenter.JsonArrayTyped;
import com.huawei.educenter.JsonMaps;
import com.huawei.educenter.JsonObjectLike;
import com.huawei.educenter.JsonUtils;
import com.huawei.educenter.JsonValue;
import com.huawei.educenter.MutableJsonMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Converts between org.json values, the layout's JSON maps and the beans of card data. */
public final class JsonValues {
    private JsonValues() {
    }

    /** org.json values become JSON maps and arrays; other values stay. */
    public static Object fromOrgJson(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonArrayTyped result = JsonMaps.newArray();
            for (int i = 0; i < array.length(); i++) {
                result.add(fromOrgJson(array.opt(i)));
            }
            return result;
        }
        // JSONObject.NULL becomes a plain null so maps never hold the sentinel.
        return value == JSONObject.NULL ? null : value;
    }

    /** The JSON text parsed into a value of maps, arrays and plain values; null for bad text. */
    public static JsonValue parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Only the first value of the text is read; JSON syntax errors give null instead of
            // throwing.
            return new JsonValue(fromOrgJson(new JSONTokener(text).nextValue()));
        } catch (JSONException e) {
            return null;
        }
    }

    public static MutableJsonMap toMap(JSONObject json) {
        MutableJsonMap map = JsonMaps.newMap();
        // Key order follows the JSONObject's iteration order.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromOrgJson(json.opt(key)));
        }
        return map;
    }

    static Object toOrgJson(Object value) throws JSONException {
        if (value instanceof JsonObjectLike) {
            return JsonUtils.toJsonObject((JsonObjectLike) value);
        }
        if (value instanceof JsonArrayLike) {
            return JsonUtils.toJsonArray((JsonArrayLike) value);
        }
        return value;
    }

    /** Builds a bean (fields named or marked with FieldAlias) or a list of beans from JSON. */
    static Object toBean(Object value, Type type) throws ReflectiveOperationException {
        // Parameterized types give their raw class and classes give themselves. Anything else,
        // such as a wildcard, falls back to Object, which then skips the bean branch.
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (value instanceof JsonArrayLike && List.class.isAssignableFrom(raw)) {
            // A raw List has no type argument, so its elements pass through toBean as Object and
            // stay unchanged.
            Type itemType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JsonArrayLike array = (JsonArrayLike) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                list.add(toBean(array.get(i), itemType));
            }
            return list;
        }
        if (value instanceof JsonObjectLike && raw != Object.class && !raw.isInterface()) {
            JsonObjectLike json = (JsonObjectLike) value;
            // The bean class needs a no-argument constructor, private allowed; without one
            // NoSuchMethodException is thrown.
            java.lang.reflect.Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            // Walks the class and then its superclasses, so inherited fields are filled too.
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    FieldAlias alias = field.getAnnotation(FieldAlias.class);
                    // An empty alias counts as no alias, so the field name is the key.
                    String key = alias != null && !alias.value().isEmpty() ? alias.value() : field.getName();
                    Object fieldValue = json.get(key);
                    // Absent or null keys leave the field at the value the constructor gave it.
                    if (fieldValue != null) {
                        field.setAccessible(true);
                        field.set(bean, convert(fieldValue, field));
                    }
                }
            }
            return bean;
        }
        // Reached only when the value is not a JSON object, e.g. the number 5 becomes "5".
        if (raw == String.class) {
            return String.valueOf(value);
        }
        return value;
    }

    private static Object convert(Object value, Field field) throws ReflectiveOperationException {
        Class<?> t = field.getType();
        // Numbers are narrowed to the field's numeric type, e.g. 3.7 into an int field gives 3.
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) {
                return n.intValue();
            }
            if (t == long.class || t == Long.class) {
                return n.longValue();
            }
            if (t == double.class || t == Double.class) {
                return n.doubleValue();
            }
            if (t == float.class || t == Float.class) {
                return n.floatValue();
            }
        }
        if (t == String.class) {
            return String.valueOf(value);
        }
        if (t == boolean.class || t == Boolean.class) {
            // Non-Boolean values go through their text, so "TRUE" gives true, and anything but
            // "true" in any case gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        // A value already of the field type is kept. Otherwise it is built recursively with the
        // field's generic type, e.g. a JSON array into a List<Foo> field.
        return t.isInstance(value) ? value : toBean(value, field.getGenericType());
    }
}
