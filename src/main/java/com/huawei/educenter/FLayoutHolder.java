/*
 * Lets a card hand out its child FLayout, either directly or through a LayoutBinder whose
 * callbacks receive that layout, for code that must wait until the layout exists.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;

/** A card that shows its content through a child layout (a list, a pager, a frame). */
public interface FLayoutHolder {
    FLayout getFLayout();

    /** Tells listeners when the child layout has its view. */
    LayoutBinder getBoundFLayout();

    interface LayoutBinder {
        void addListener(LayoutCallback callback);
    }

    interface LayoutCallback {
        void onLayout(FLayout layout);
    }
}
