package com.huawei.educenter;

import android.view.View;

import com.huawei.educenter.wear.R;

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
            id = View.generateViewId();
            IDS.put(key, id);
        }
        return id;
    }

    /** Tags go in one map per view, kept under an app id: setTag(int, Object) takes no generated id. */
    @SuppressWarnings("unchecked")
    public static void setTag(View view, String key, Object value) {
        Map<String, Object> tags = (Map<String, Object>) view.getTag(R.id.view_tags);
        if (tags == null) {
            tags = new HashMap<>();
            view.setTag(R.id.view_tags, tags);
        }
        tags.put(key, value);
    }

    public static Object getTag(View view, String key) {
        Map<?, ?> tags = (Map<?, ?>) view.getTag(R.id.view_tags);
        return tags == null ? null : tags.get(key);
    }
}
