/*
 * Callbacks for a single view shown or hidden, and for a list of views shown together.
 */
package com.huawei.educenter;

import android.view.View;

import java.util.List;

public interface ViewVisibilityCallback {

    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewsShown(List<View> views);
}
