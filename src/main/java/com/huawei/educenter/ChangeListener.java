/*
 * Callback with one method, called when an adapter's data has changed.
 */
package com.huawei.educenter;

/** Hears that the data behind an adapter changed. */
public interface ChangeListener {
    void onChange();
}
