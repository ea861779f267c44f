/*
 * Typed view of one key in a JsonMapView. Each getValue reads the current value and converts it
 * when JsonUtils counts the target type as primitive. It then casts the value to the requested
 * class.
 */
package com.huawei.educenter;

public final class DynamicProperty<T> {
    private final Class<T> type;
    private final JsonMapView properties;
    private final String key;

    public DynamicProperty(JsonMapView properties, String key, Class<T> type) {
        this.properties = properties;
        this.key = key;
        this.type = type;
    }

    public T getValue() {
        Object value = this.properties.get(this.key);
        if (JsonUtils.isPrimitiveType(this.type)) {
            value = JsonUtils.convertToType(this.type, value);
        }

        Object result;
        try {
            result = this.type.cast(value);
        } catch (ClassCastException e) {
            AppLogger.error("DynamicProperty", "get '" + this.key + "' exception: " + e.getMessage());
            result = null;
        }

        return (T) result;
    }
}
