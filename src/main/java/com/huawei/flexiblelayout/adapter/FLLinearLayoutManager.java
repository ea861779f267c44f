/*
 * A LinearLayoutManager that differs from its superclass only in that an IndexOutOfBoundsException
 * thrown during child layout is logged as a warning instead of propagating; the constructors
 * forward unchanged.
 */
package com.huawei.flexiblelayout.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.AppLogger;

public class FLLinearLayoutManager extends LinearLayoutManager {
    public FLLinearLayoutManager(Context context) {
        super(context);
    }

    public FLLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FLLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.warn("FLLinearLayoutManager", "onLayoutChildren exception");
        }
    }
}
