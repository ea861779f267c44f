/*
 * Walks up the view hierarchy to find the nearest RecyclerView or ViewPager2 holding a view; the
 * view must not be null.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/** Finds the scrolling container a view is nested in. */
public final class TouchHelper {
    private TouchHelper() {
    }

    /** The nearest list or pager above the view, or null. */
    public static View findScrollParent(View view) {
        ViewParent parent = view.getParent();
        // Stops once a parent is no longer a View, as at the top of the hierarchy, so a view
        // outside any list or pager gives null.
        while (parent instanceof View) {
            if (parent instanceof RecyclerView || parent instanceof ViewPager2) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
