/*
 * Gives card code one DataWrapper that reads, writes, slices, measures and prints JSON objects and
 * arrays, script objects, maps and lists by string keys, choosing behaviour by the data's runtime
 * type on each call. getDataWrapper decides whether a value is such data. The shared instance
 * treats numeric keys as indexes for array-like data and the key "length" as its size. slice, size
 * and toString build on get, and toString recurses through getDataWrapper for nested data.
 */
package com.huawei.quickcard.base.wrapper;

import com.koushikdutta.quack.JavaScriptObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds the wrapper for card data: JSON objects and arrays, script objects, maps and lists.
 */
public final class WrapDataUtils {
    /**
     * Holds no state, so one instance serves every kind of data and every thread.
     */
    private static final DataWrapper WRAPPER = new DefaultWrapper();

    private WrapDataUtils() {
    }

    /**
     * The wrapper for the data, or null for plain values (strings, numbers, booleans, null).
     */
    public static DataWrapper getDataWrapper(Object data) {
        if (data instanceof JSONObject || data instanceof JSONArray || data instanceof JavaScriptObject
                || data instanceof Map || data instanceof List) {
            return WRAPPER;
        }
        return null;
    }

    /**
     * Non-numeric keys give -1, which every caller treats as no index.
     */
    private static int index(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static final class DefaultWrapper implements DataWrapper {
        @Override
        public Object get(Object data, String key) {
            // opt returns null for a missing key rather than throwing.
            if (data instanceof JSONObject) {
                return ((JSONObject) data).opt(key);
            }
            if (data instanceof JSONArray) {
                // "length" reads the size; any other key is an index, and a bad or out-of-range
                // one gives null from opt.
                return "length".equals(key) ? (Object) ((JSONArray) data).length() : ((JSONArray) data).opt(index(key));
            }
            if (data instanceof JavaScriptObject) {
                return ((JavaScriptObject) data).get(key);
            }
            if (data instanceof Map) {
                return ((Map<?, ?>) data).get(key);
            }
            if (data instanceof List) {
                List<?> list = (List<?>) data;
                if ("length".equals(key)) {
                    return list.size();
                }
                int i = index(key);
                // Indexes outside the list read as null, like a missing JSON key.
                return i >= 0 && i < list.size() ? list.get(i) : null;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void set(Object data, String key, Object value) {
            // JSONException from the JSON calls is swallowed, so a failed write leaves the data
            // unchanged and the caller is not told.
            try {
                // A JSONArray write needs a non-negative numeric key; org.json extends the array
                // when the index is past its end.
                if (data instanceof JSONObject) {
                    ((JSONObject) data).put(key, value);
                } else if (data instanceof JSONArray && index(key) >= 0) {
                    ((JSONArray) data).put(index(key), value);
                } else if (data instanceof JavaScriptObject) {
                    ((JavaScriptObject) data).set(key, value);
                } else if (data instanceof Map) {
                    ((Map<String, Object>) data).put(key, value);
                } else if (data instanceof List) {
                    List<Object> list = (List<Object>) data;
                    // Lists take only existing indexes or the one just past the end, which
                    // appends; other keys, including "length", are ignored.
                    int i = index(key);
                    if (i >= 0 && i < list.size()) {
                        list.set(i, value);
                    } else if (i == list.size()) {
                        list.add(value);
                    }
                }
            } catch (JSONException e) {
                // the value is not storable in JSON; nothing is set
            }
        }

        @Override
        public Object slice(Object data, int start, int end) {
            int size = size(data);
            // Negative bounds count from the end as in script slice: with size 5, start -2 and end
            // 10 give from 3 and to 5, so items 3 and 4; an end before the start gives an empty
            // list.
            int from = Math.max(0, Math.min(start < 0 ? size + start : start, size));
            int to = Math.max(from, Math.min(end < 0 ? size + end : end, size));
            List<Object> result = new ArrayList<>();
            // Items are read through get with string indexes, so a JSONObject or map yields the
            // values under keys "0", "1" and so on.
            for (int i = from; i < to; i++) {
                result.add(get(data, String.valueOf(i)));
            }
            // A new ArrayList is returned every time, even when it is empty.
            return result;
        }

        @Override
        public int size(Object data) {
            if (data instanceof JSONArray) {
                return ((JSONArray) data).length();
            }
            if (data instanceof JSONObject) {
                return ((JSONObject) data).length();
            }
            if (data instanceof List) {
                return ((List<?>) data).size();
            }
            if (data instanceof Map) {
                return ((Map<?, ?>) data).size();
            }
            // Script objects count only when they are arrays, and their size comes from the
            // "length" property; all other values have size 0.
            if (data instanceof JavaScriptObject && ((JavaScriptObject) data).isArray()) {
                return ((Number) ((JavaScriptObject) data).get("length")).intValue();
            }
            return 0;
        }

        @Override
        public boolean isArray(Object data) {
            return data instanceof JSONArray || data instanceof List
                    || (data instanceof JavaScriptObject && ((JavaScriptObject) data).isArray());
        }

        @Override
        public String toString(Object data) {
            // Follows script rules for turning values to text: anything not array-like prints as
            // "[object Object]".
            if (!isArray(data)) {
                return "[object Object]";
            }
            StringBuilder builder = new StringBuilder();
            int size = size(data);
            for (int i = 0; i < size; i++) {
                Object item = get(data, String.valueOf(i));
                DataWrapper wrapper = getDataWrapper(item);
                // Null and JSON null print as nothing, and nested data recurse, so [1, null, [2,
                // 3]] gives "1,,2,3".
                builder.append(item == null || item == JSONObject.NULL ? "" : wrapper != null ? wrapper.toString(item) : item);
                if (i < size - 1) {
                    builder.append(',');
                }
            }
            return builder.toString();
        }

        @Override
        public String stringify(Object data) {
            if (data instanceof JavaScriptObject) {
                return ((JavaScriptObject) data).stringify();
            }
            // JSONObject.wrap converts maps, collections and plain values to JSON; a value it
            // cannot convert gives null, printed as the text null.
            Object json = JSONObject.wrap(data);
            return json == null ? "null" : json.toString();
        }
    }
}
