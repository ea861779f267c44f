package com.huawei.educenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helps to create a value Supplier from a deferred data.
 */
public class GetterFactory {

    /**
     * JSONObject gets its own getter, which can also turn JsonObjectLike or JSON text into an
     * object. Every other type goes through TypedGetter.
     */
    static <T> Getter<T> createGetter(final Class<T> type) {
        if (JSONObject.class == type) {
            return (Getter<T>) new JsonObjectGetter();
        }

        return new TypedGetter<>(type);
    }

    /**
     * Creates a supplier for the specified data, whose values are converted to {@code type}.
     *
     * @param data
     *         - the data to retrieve data from.
     * @param type
     *         - A Class object used to cast data.
     * @param <T>
     *         - the type of the supplied data.
     * @return a supplier for the specified data and type.
     */
    public static <T> Supplier<T> createSupplier(Object data, Class<T> type) {
        // Keyed sources are wrapped in a delegate provider. Any other data, including null, is
        // wrapped as deferred.
        if (data instanceof KeyRegistry.KeySource) {
            return new KeyedDelegateProvider<>((KeyRegistry.KeySource) data, createGetter(type));
        } else {
            return new DeferredProvider<>(data, createGetter(type));
        }
    }

    static class TypedGetter<T> implements Getter<T> {
        private final Class<T> type;

        public TypedGetter(final Class<T> type) {
            this.type = type;
        }

        @Override
        public T get(final Object data) {
            if (data == null) {
                return null;
            }

            Object value = data;

            // For a String target, any non-null value becomes its String.valueOf text, so the
            // number 5 yields "5".
            if (String.class == type) {
                value = String.valueOf(data);
            }

            // Primitive and boxed targets are converted first. Unconvertible numbers become null
            // and non-Boolean input becomes FALSE, and that result is what gets cast.
            if (JsonUtils.isPrimitiveType(type)) {
                value = JsonUtils.convertToType(type, value);
            }

            // A failed cast is logged and turned into null rather than thrown.
            try {
                return type.cast(value);
            } catch (ClassCastException e) {
                AppLogger.error("GetterFactory", "ClassCastException.", e);
            }

            return null;
        }
    }

    static class JsonObjectGetter implements Getter<JSONObject> {
        @Override
        public JSONObject get(final Object data) {
            if (data == null) {
                return null;
            }

            if (data instanceof JSONObject) {
                return JsonObjects.copy((JSONObject) data);
            }

            if (data instanceof JsonObjectLike) {
                try {
                    return JsonObjects.copy(JsonUtils.toJsonObject((JsonObjectLike) data));
                } catch (JSONException e) {
                    AppLogger.warn("GetterFactory", "JSONException cast MapModel to JSONObject.");
                }
            } else if (data instanceof String) {
                try {
                    return new JSONObject((String) data);
                } catch (JSONException e) {
                    // ignored
                }
            }

            return null;
        }
    }
}
