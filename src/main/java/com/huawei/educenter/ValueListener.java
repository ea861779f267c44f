/*
 * Holds the callback that gets a value's old and new content together with its path.
 */
package com.huawei.educenter;

/**
 * Listeners of a single observable value.
 */
public interface ValueListener {
    interface ValueChangeListener {
        void onValueChanged(Object oldVal, String path, Object newVal);
    }
}
