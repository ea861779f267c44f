/*
 * Maps bean fields to and from org.json objects by reflection. fields collects each class's
 * instance fields once and caches them, and jsonName decides each field's key. The write path
 * (toJson and getSafeData through toJsonObject and toValue) and the read path (fromJson through
 * fromValue and toNumber, with rawClass and typeArgument reading generic types) both walk that
 * cached list. Nested beans recurse through the same methods, so the print and masking rules apply
 * at every depth. The only shared state is the static field cache.
 */
package com.huawei.appgallery.jsonkit.api;

import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.PrintPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the beans sent to and read from the servers as JSON. The JSON fields are the instance
 * fields of the class and its superclasses that are marked with JsonField (key: the field name)
 * or whose names end in "_" (key: the name without that "_", so deviceId_ is "deviceId").
 * Strings, numbers, booleans, JSONObject, JSONArray, nested JsonBeans and lists, arrays and maps
 * of these are handled. Null fields are not written; absent or null keys leave the field as it is.
 */
public abstract class JsonBean {
    /**
     * Replaces the real value of any non-null FieldSecurity field in getSafeData output.
     */
    private static final String MASK = "******";

    /**
     * Per-class field lists, filled on first use and shared by all threads. If two threads ask at
     * once, each may build a list, and the last put is kept.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * Each field is converted by its declared generic type, so the elements of a List<Foo> become
     * Foo beans. An exception from reflection or from a nested constructor ends the loop, and
     * fields set earlier stay changed.
     */
    public void fromJson(JSONObject json) throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        for (Field field : fields(getClass())) {
            String key = jsonName(field);
            // isNull is true both for a missing key and for JSON null, so either one keeps the
            // field's current value. Final fields are never written.
            if (key == null || Modifier.isFinal(field.getModifiers()) || json.isNull(key)) {
                continue;
            }
            Object value = fromValue(field.getGenericType(), json.get(key));
            // A value of the wrong kind (e.g. text for an int) leaves the field unchanged.
            if (value != null) {
                field.set(this, value);
            }
        }
    }

    /**
     * Primitive fields come back boxed and are never null, so an int field is written even when it
     * is 0, while a null String field is left out.
     */
    public String toJson() throws IllegalAccessException {
        return toJsonObject(false).toString();
    }

    /**
     * The JSON fields for logs: FieldSecurity fields are masked, PrintPolicy NOPRINTABLE fields
     * left out and PrintPolicy PRINTABLE fields added.
     */
    public String getSafeData() {
        try {
            // Any of these failures falls back to the bare class name, so logging does not throw
            // on them.
            return getClass().getSimpleName() + toJsonObject(true);
        } catch (IllegalAccessException | RuntimeException e) {
            return getClass().getSimpleName();
        }
    }

    private JSONObject toJsonObject(boolean print) throws IllegalAccessException {
        JSONObject json = new JSONObject();
        try {
            for (Field field : fields(getClass())) {
                String key = jsonName(field);
                PrintPolicy policy = print ? field.getAnnotation(PrintPolicy.class) : null;
                if (policy != null) {
                    // NOPRINTABLE removes the key. PRINTABLE keeps the JSON key, or uses the Java
                    // name for a field that is not a JSON field, so such a field still appears in
                    // logs.
                    key = policy.print() == PrintLevel.NOPRINTABLE ? null : key != null ? key : field.getName();
                }
                Object value = key == null ? null : field.get(this);
                if (value == null) {
                    continue;
                }
                // Masking happens only in print mode, so toJson always sends the real value.
                boolean masked = print && field.isAnnotationPresent(FieldSecurity.class);
                json.put(key, masked ? MASK : toValue(value, print));
            }
        } catch (JSONException e) {
            // Only a NaN or infinite number gets here.
            throw new IllegalArgumentException(e.getMessage());
        }
        return json;
    }

    /**
     * Instance fields of cls and its superclasses up to JsonBean, superclass fields first.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = FIELDS.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            // Stops before JsonBean, so JsonBean's own declarations are never part of any list.
            for (Class<?> c = cls; c != JsonBean.class && c != null; c = c.getSuperclass()) {
                int index = 0;
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        // Lets get and set reach private fields.
                        field.setAccessible(true);
                        // Each class's fields are inserted from the front in the order
                        // getDeclaredFields gives, so a superclass, visited later, ends up ahead.
                        // For B extends A, with A declaring a1 and B declaring b1, the list is
                        // [a1, b1].
                        list.add(index++, field);
                    }
                }
            }
            FIELDS.put(cls, list);
        }
        return list;
    }

    /**
     * The JSON key of a field, or null when the field is not a JSON field.
     */
    private static String jsonName(Field field) {
        String name = field.getName();
        if (name.endsWith("_")) {
            // The underscore rule applies even without JsonField, and only one underscore is
            // removed: a__ maps to key a_.
            return name.substring(0, name.length() - 1);
        }
        return field.isAnnotationPresent(JsonField.class) ? name : null;
    }

    private static Object toValue(Object value, boolean print) throws IllegalAccessException, JSONException {
        if (value instanceof JsonBean) {
            return ((JsonBean) value).toJsonObject(print);
        }
        // Primitive arrays work too, because Array.get boxes each element. Null elements are kept
        // as JSON null so positions stay aligned.
        if (value instanceof Collection || value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            Iterator<?> items = value instanceof Collection ? ((Collection<?>) value).iterator() : null;
            int length = items == null ? Array.getLength(value) : ((Collection<?>) value).size();
            for (int i = 0; i < length; i++) {
                Object item = items == null ? Array.get(value, i) : items.next();
                array.put(item == null ? JSONObject.NULL : toValue(item, print));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = entry.getValue();
                // Keys become text through String.valueOf: an Integer key 5 gives "5" and a null
                // key gives "null".
                json.put(String.valueOf(entry.getKey()), item == null ? JSONObject.NULL : toValue(item, print));
            }
            return json;
        }
        // Strings, numbers, booleans and org.json values are passed through unchanged for
        // JSONObject.put to store.
        return value;
    }

    /**
     * Converts a JSON value to the given field or element type; null when it can't.
     */
    @SuppressWarnings("unchecked")
    private static Object fromValue(Type type, Object value) throws IllegalAccessException, InstantiationException,
            ClassNotFoundException, JSONException {
        Class<?> cls = rawClass(type);
        // JSON null, and a missing array element (opt returns null), both give null, which callers
        // treat as no value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (cls == String.class) {
            // Any JSON value fits a String field: 12 becomes "12", and an object becomes its JSON
            // text.
            return value.toString();
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (value instanceof Number) {
                // intValue truncates first, so 2 gives true but 0.4 gives false. Text gives true
                // only for "true" in any letter case.
                return ((Number) value).intValue() != 0;
            }
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            // Every primitive except boolean reaches toNumber. char has no branch there and ends
            // up as null, so char fields are never filled.
            return toNumber(cls, value);
        }
        // Covers JSONObject, JSONArray and Object fields, which take the raw JSON value, including
        // elements whose type argument fell back to Object.
        if (cls.isInstance(value)) {
            return value;
        }
        if (JsonBean.class.isAssignableFrom(cls) && value instanceof JSONObject) {
            // The bean class needs an accessible no-argument constructor; otherwise newInstance
            // throws and the whole fromJson fails.
            JsonBean bean = (JsonBean) cls.newInstance();
            bean.fromJson((JSONObject) value);
            return bean;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (cls.isArray()) {
                Type itemType = type instanceof GenericArrayType
                        ? ((GenericArrayType) type).getGenericComponentType() : cls.getComponentType();
                // Sized to the JSON array. Elements that cannot be converted leave the default
                // slot value (null, 0 or false), so length and positions match.
                Object result = Array.newInstance(cls.getComponentType(), array.length());
                for (int i = 0; i < array.length(); i++) {
                    Object item = fromValue(itemType, array.opt(i));
                    if (item != null) {
                        Array.set(result, i, item);
                    }
                }
                return result;
            }
            if (Collection.class.isAssignableFrom(cls)) {
                Collection<Object> result;
                // List and Collection get an ArrayList, and Set gets a LinkedHashSet. Any other
                // declared type must be a concrete class with a no-argument constructor. Elements
                // that cannot be converted are dropped, so the result can be shorter than the
                // array.
                if (cls.isAssignableFrom(ArrayList.class)) {
                    result = new ArrayList<>();
                } else if (cls.isAssignableFrom(LinkedHashSet.class)) {
                    result = new LinkedHashSet<>();
                } else {
                    result = (Collection<Object>) cls.newInstance();
                }
                Type itemType = typeArgument(type, 0);
                for (int i = 0; i < array.length(); i++) {
                    Object item = fromValue(itemType, array.opt(i));
                    if (item != null) {
                        result.add(item);
                    }
                }
                return result;
            }
        }
        if (value instanceof JSONObject && Map.class.isAssignableFrom(cls)) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> result = cls.isAssignableFrom(LinkedHashMap.class)
                    ? new LinkedHashMap<>() : (Map<String, Object>) cls.newInstance();
            Type itemType = typeArgument(type, 1);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Unlike collections, a value that cannot be converted is stored as null instead
                // of being skipped, so every JSON key appears in the map.
                result.put(key, fromValue(itemType, json.get(key)));
            }
            return result;
        }
        // Reached by an array for a field that is neither an array nor a collection, or by an
        // object for a field that is neither a bean nor a map; the field stays unchanged.
        return null;
    }

    private static Object toNumber(Class<?> cls, Object value) {
        Number number = null;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value instanceof String) {
            try {
                // Whole numbers are tried first so long values keep full precision. "1.5" fails
                // here and is then parsed as a double.
                number = Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                try {
                    number = Double.valueOf((String) value);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        // Any other kind of value, such as a Boolean or a JSONObject, leaves number null, and the
        // field keeps its value.
        if (number == null) {
            return null;
        }
        if (cls == int.class || cls == Integer.class) {
            // Narrowing follows Java casts: 3000000000 into an int gives -1294967296, and 1.9
            // gives 1.
            return number.intValue();
        } else if (cls == long.class || cls == Long.class) {
            return number.longValue();
        } else if (cls == double.class || cls == Double.class) {
            return number.doubleValue();
        } else if (cls == float.class || cls == Float.class) {
            return number.floatValue();
        } else if (cls == short.class || cls == Short.class) {
            return number.shortValue();
        } else if (cls == byte.class || cls == Byte.class) {
            return number.byteValue();
        }
        // Other Number types, such as BigDecimal, are used only when the number already has that
        // type.
        return cls.isInstance(number) ? number : null;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        // A raw type or a missing argument gives Object.class, so elements are kept as raw JSON
        // values.
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            // Builds an empty array to get the array class: List<String>[] gives List[].class.
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            // An unbounded ? has Object as its bound, while ? extends Number gives Number.
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }
}
