/*
 * Maps string keys to generated view ids once per process, so callers can tag views by name
 * through the id-keyed View.setTag.
 */
package com.huawei.educenter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** View ids and view tags under string keys. */
public final class ViewTagUtil {
    private static final Map<String, Integer> IDS = new HashMap<>();

    private ViewTagUtil() {
    }

    /** A view id of its own for each key, the same on every call. */
    public static synchronized int getViewId(String key) {
        Integer id = IDS.get(key);
        if (id == null) {
            // generateViewId gives ids that do not clash with resource ids, and the map keeps each
            // key's id for later calls.
            id = View.generateViewId();
            IDS.put(key, id);
        }
        return id;
    }

    public static void setTag(View view, String key, Object value) {
        view.setTag(getViewId(key), value);
    }

    public static Object getTag(View view, String key) {
        return view.getTag(getViewId(key));
    }
}
