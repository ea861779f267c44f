/*
 * At each touch-down on a nested list, asks its ancestors not to intercept the gesture, so the
 * outer container does not take the scroll.
 */
package com.huawei.educenter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps a nested list's touches from the scrolling container around it while it scrolls. */
public class TouchInterceptor implements RecyclerView.OnItemTouchListener {
    private final View scrollParent;

    public TouchInterceptor(View scrollParent) {
        this.scrollParent = scrollParent;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only on ACTION_DOWN, since the request holds for the rest of that gesture; nothing
        // happens when no scroll parent was given.
        if (scrollParent != null && rv.getParent() != null && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // false leaves every event to the list itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
