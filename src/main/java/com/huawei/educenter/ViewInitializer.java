/*
 * A single-method callback, given the inflated content view to find and set up its children.
 */
package com.huawei.educenter;

import android.view.View;

/**
 * Wires the views of a dialog's content once it has been inflated.
 */
public interface ViewInitializer {
    void initView(View view);
}
