/*
 * Linear layout manager whose vertical scrolling can be switched off, and which reports after each
 * vertical scroll the part of dy it could not consume. EduCenterWearRecyclerView registers a
 * listener here to grow or shrink its pull-to-refresh header from that remainder.
 */
package com.huawei.educenter.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.OverScrollListener;

public class WearLinearLayoutManager extends LinearLayoutManager {
    private OverScrollListener scrollListener;

    private boolean verticalScrollEnabled = true;

    public WearLinearLayoutManager(Context context) {
        super(context);
    }

    public WearLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When false, RecyclerView does not scroll vertically, so scrollVerticallyBy and the
        // listener are not reached.
        return verticalScrollEnabled;
    }

    public void setScrollListener(OverScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The listener is called on every scroll, even with nothing left over: at the top with dy
        // -30, super consumes 0 and -30 is passed on; when super consumes all of dy, 0 is passed.
        int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
        int notConsumed = dy - scrollRange;
        AppLog.info2("AnimRFLinearLayoutManager", "dy:" + dy + " scrollRange:" + scrollRange);
        if (scrollListener != null) {
            scrollListener.onOverScroll(notConsumed);
        }
        return scrollRange;
    }
}
