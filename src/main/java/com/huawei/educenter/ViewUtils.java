/*
 * Answers list positions for views that are direct children of a RecyclerView.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Where views stand in the lists that show them.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The position of a view in the list that shows it, or -1 when it is in no list.
     */
    public static int getPosition(View view) {
        // Only the direct parent is checked, so a view nested inside an item layout gives -1;
        // getChildAdapterPosition can also return -1 itself.
        if (view != null && view.getParent() instanceof RecyclerView) {
            return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
        }
        return -1;
    }
}
