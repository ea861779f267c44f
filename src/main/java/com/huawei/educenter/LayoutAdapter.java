/*
 * Lets a layout drive whatever view shows its data: bind or unbind the layout, then redraw fully
 * or per item; the orientation tells which way items run.
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;

/** The view a layout draws its data source into (a list, a pager, a page container). */
public interface LayoutAdapter {
    View getView();

    /** Redraws everything. */
    void refresh();

    /** Attaches the layout, or detaches it when null. */
    void bindLayout(FLayout layout);

    Orientation getOrientation();

    /** Redraws one item, or everything when null. */
    void requestDataChanged(FlexibleItem item);

    enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
