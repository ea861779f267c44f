package com.huawei.educenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class assisting in converting from JSON-domain entities. Helps
 * converting a {@link JsonArrayLike}, {@link JsonObjectLike} instances to a
 * {@link JSONArray}, {@link JSONObject} instances correspondingly.
 *
 */
public class JsonUtils {
    /**
     * <p>Converts a String or a Number to the numeric type given by {@code type}.</p>
     *
     * Strings are parsed as Long for Long.class and long.class, else as Double.
     * 
     * @param type - a Class used to cast data.
     * @param value - the value to cast
     * @return a number of the type specified, or null if the value can't be converted.
     */
    public static Number toNumber(final Class<?> type, final Object value) {

        // Example: "12.9" for an int parses as a Double and truncates to 12. A Number 300 for a
        // byte wraps to 44. A Boolean type or any other unlisted type gives null.
        final Number number;

        if (value instanceof String) {
            try {
                // Long targets parse the string directly, so values above 2^53 keep every digit. A
                // decimal such as "1.5" fails and gives null.
                if (Long.class == type || long.class == type) {
                    return Long.valueOf((String) value);
                }
                // Other types parse through Double, so "1e3" and "12.9" are accepted.
                number = Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            // Null and non-numeric, non-String values give null.
            if (!(value instanceof Number)) {
                return null;
            }
            number = (Number) value;
        }

        if (Double.class == type || double.class == type) {
            return number.doubleValue();
        }

        if (Float.class == type || float.class == type) {
            return number.floatValue();
        }

        if (Long.class == type || long.class == type) {
            return number.longValue();
        }

        if (Integer.class == type || int.class == type) {
            return number.intValue();
        }

        if (Short.class == type || short.class == type) {
            return number.shortValue();
        }

        if (Byte.class == type || byte.class == type) {
            return number.byteValue();
        }

        return null;
    }

    /**
     * Converts {@link JsonArrayLike} to a {@link JSONArray}.
     * 
     * @param data - a JsonArrayLike instance to convert from.
     * @return a converted instance of a {@link JSONArray}.
     * @throws JSONException if a value can't be put into the array.
     */
    public static JSONArray toJsonArray(final JsonArrayLike data) throws JSONException {
        // Nested array-like and object-like values are converted recursively. Every other value is
        // stored as it is.
        JSONArray jsonArray = new JSONArray();

        final int size = data.size();
        for (int index = 0; index < size; ++index) {
            Object value = data.get(index);

            if (value instanceof JsonArrayLike) {
                value = toJsonArray((JsonArrayLike) value);
            } else if (value instanceof JsonObjectLike) {
                value = toJsonObject((JsonObjectLike) value);
            }

            jsonArray.put(value);
        }

        return jsonArray;
    }

    /**
     * Converts {@link JsonObjectLike} to a {@link JSONObject}.
     * 
     * @param data - a JsonObjectLike instance to convert from.
     * @return a converted instance of a {@link JSONObject}.
     * @throws JSONException if a value can't be put into the object.
     */
    public static JSONObject toJsonObject(final JsonObjectLike data) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (final String key : data.keys()) {
            Object value = data.get(key);

            if (value instanceof JsonArrayLike) {
                value = toJsonArray((JsonArrayLike) value);
            } else if (value instanceof JsonObjectLike) {
                value = toJsonObject((JsonObjectLike) value);
            }

            // org.json removes the key when the value is null, and throws for NaN or infinite
            // doubles.
            jsonObject.put(key, value);
        }

        return jsonObject;
    }

    /**
     * Returns true if the double is infinite or NaN.
     *
     * @param value double value.
     * @return {@code true} if the double is infinite or NaN, {@code false} - otherwise.
     */
    public static boolean isNonFinite(final double value) {
        // Such values cannot be written as JSON numbers.
        return Double.isInfinite(value) || Double.isNaN(value);
    }

    /**
     * Returns true if the class being checked is a primitive type or its boxed type.
     *
     * @param type the class to be checked.
     * @return true if the class being checked is a primitive type or its boxed type.
     */
    public static boolean isPrimitiveType(final Class<?> type) {
        // Covers wrapper and primitive classes alike. Character, char and String are not included.
        return Boolean.class == type || boolean.class == type || Double.class == type
                || double.class == type || Float.class == type || float.class == type
                || Long.class == type || long.class == type || Integer.class == type
                || int.class == type || Short.class == type || short.class == type
                || Byte.class == type || byte.class == type;

    }

    /**
     * Returns true if the object being checked is a boxed primitive type.
     *
     * @param data the object to be checked.
     * @return true if the object being checked is a boxed primitive type.
     */
    public static boolean isBoxedPrimitive(final Object data) {
        // Character values are not counted.
        return data instanceof Boolean || data instanceof Double || data instanceof Float
                || data instanceof Long || data instanceof Integer || data instanceof Short
                || data instanceof Byte;
    }

    public static Boolean toBoolean(final Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            final String strValue = (String) value;

            // Matching ignores case. Any other text, such as "1" or "yes", gives null rather than
            // false.
            if ("true".equalsIgnoreCase(strValue)) {
                return true;
            } else if ("false".equalsIgnoreCase(strValue)) {
                return false;
            }
        }

        return null;
    }

    public static Object convertToType(final Class<?> type, final Object value) {
        if (Boolean.class == type || boolean.class == type) {
            if (value instanceof Boolean) {
                return value;
            } else if (value instanceof String) {
                // Only "true", in any case, becomes TRUE. Other text such as "1" becomes FALSE,
                // unlike toBoolean, which returns null.
                return Boolean.valueOf((String) value);
            }

            // Values that are neither Boolean nor String also become FALSE.
            return Boolean.FALSE;
        }

        // Every non-Boolean type goes through toNumber, which returns null when it cannot convert.
        return toNumber(type, value);
    }

    /**
     * Converts an object to Double.
     *
     * @param value the value to be converted.
     */
    public static Double toDouble(final Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                // Just ignore the exception.
            }
        }

        return null;
    }

    /**
     * Converts an object to Integer.
     *
     * @param value the value to be converted.
     */
    public static Integer toInteger(final Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            // Wider numbers are narrowed: 3.9 becomes 3, and a long of 2^32 + 1 becomes 1.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Decimal text is rejected: "3.0" gives null, although a Double 3.0 gives 3.
                return Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                // Just ignore the exception.
            }
        }

        return null;
    }

    /**
     * Converts an object to Long.
     *
     * @param value the object to be converted.
     */
    public static Long toLong(final Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Decimal text such as "2.5" gives null.
                return Long.valueOf((String) value);
            } catch (NumberFormatException e) {
                // Just ignore the exception.
            }
        }

        return null;
    }

    /**
     * Converts an object to a String according to the following algorithm:
     * String - a value is returned as is,
     * JsonObjectLike - a value is converted to a JSON object and then returned as a JSON object representation,
     * JsonArrayLike - a value is converted to a JSON array and then returned as a JSON array representation,
     * other value - a string representation of a source value is returned.
     * An empty string is returned if the JSON conversion fails.
     *
     * @param value the value to be converted.
     */
    public static String toStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof JsonObjectLike) {
            try {
                return JsonUtils.toJsonObject((JsonObjectLike) value).toString();
            } catch (JSONException e) {
                return "";
            }
        } else if (value instanceof JsonArrayLike) {
            try {
                return JsonUtils.toJsonArray((JsonArrayLike) value).toString();
            } catch (JSONException e) {
                return "";
            }
        } else if (value != null) {
            return String.valueOf(value);
        }

        // Null input gives null.
        return null;
    }
}
