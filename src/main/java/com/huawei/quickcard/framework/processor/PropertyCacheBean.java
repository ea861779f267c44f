package com.huawei.quickcard.framework.processor;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Values a view keeps for the card engine: its own content description and, for a card root,
 * its child views by card id.
 */
public class PropertyCacheBean {
    private CharSequence contentDescription;

    private boolean contentDescriptionSaved;

    private final Map<String, WeakReference<View>> viewsById = new HashMap<>();

    public CharSequence getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        contentDescriptionSaved = true;
    }

    public boolean hasContentDescription() {
        return contentDescriptionSaved;
    }

    public void putViewById(String id, View view) {
        if (view == null) {
            viewsById.remove(id);
        } else {
            viewsById.put(id, new WeakReference<>(view));
        }
    }

    public Object getViewById(String id) {
        WeakReference<View> ref = viewsById.get(id);
        return ref == null ? null : ref.get();
    }
}
