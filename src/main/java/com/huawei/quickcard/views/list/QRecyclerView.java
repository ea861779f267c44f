/*
 * Adds two optional callbacks to RecyclerView. A scroll listener registered in the constructor
 * records a drag and fires the scroll-end callback whenever scrolling goes idle with no room left
 * forward on the layout's axis. onTouchEvent lets the parent handle the event first. On up or
 * cancel it fires the touch-up callback only if a drag happened since the last gesture ended.
 */
package com.huawei.quickcard.views.list;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list component of a card. It tells when a scroll comes to rest at the end of the list and
 * when the finger is lifted after dragging the list.
 */
public class QRecyclerView extends RecyclerView {
    public interface OnScrollEndEvent {
        void onScrollEnd();
    }

    public interface OnScrollTouchUpEvent {
        void onScrollTouchUp();
    }

    private OnScrollEndEvent onScrollEndEvent;

    private OnScrollTouchUpEvent onScrollTouchUpEvent;

    /**
     * Set by the scroll listener and cleared at every up or cancel, so one drag yields at most one
     * touch-up callback.
     */
    private boolean dragged;

    public QRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    dragged = true;
                } else if (newState == SCROLL_STATE_IDLE && onScrollEndEvent != null && isAtEnd()) {
                    onScrollEndEvent.onScrollEnd();
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager layoutManager = getLayoutManager();
        // With no layout manager, or one that does not scroll horizontally, the check falls back
        // to the vertical axis.
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            return !canScrollHorizontally(1);
        }
        return !canScrollVertically(1);
    }

    public void setOnScrollEndEvent(OnScrollEndEvent onScrollEndEvent) {
        this.onScrollEndEvent = onScrollEndEvent;
    }

    public void setOnScrollTouchUpEvent(OnScrollTouchUpEvent onScrollTouchUpEvent) {
        this.onScrollTouchUpEvent = onScrollTouchUpEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragged && onScrollTouchUpEvent != null) {
                onScrollTouchUpEvent.onScrollTouchUp();
            }
            dragged = false;
        }
        return handled;
    }
}
