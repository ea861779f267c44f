/*
 * Abstract read-only queries on a layout manager, so callers can ask for visible positions and
 * span layout without checking its class.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads the visible item range of a RecyclerView through its layout manager, one subclass per
 * layout manager type.
 */
abstract class VisibleRangeHelper {
    public abstract int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager);

    /**
     * Fills result with the first visible position of each span.
     */
    public abstract int[] getFirstVisiblePositions(RecyclerView.LayoutManager layoutManager, int[] result);

    public abstract int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager);

    /**
     * Like getFirstVisiblePositions, but fills result with each span's last visible position.
     */
    public abstract int[] getLastVisiblePositions(RecyclerView.LayoutManager layoutManager, int[] result);

    public abstract int getOrientation2(RecyclerView.LayoutManager layoutManager);

    public abstract int getSpanCount(RecyclerView.LayoutManager layoutManager);
}
