/*
 * Answers VisibleRangeHelper queries for a LinearLayoutManager by casting the layout manager and
 * reading its first and last visible positions and its orientation. A linear layout has a single
 * span, so getSpanCount reports 1, and the array forms fill only index 0 of the caller's array and
 * return it.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LinearLayoutManagerHelper extends VisibleRangeHelper {
    @Override
    public int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // A layout manager of another type fails here with ClassCastException, as it does in every
        // other casting method below.
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    @Override
    public int[] getFirstVisiblePositions(RecyclerView.LayoutManager layoutManager, int[] result) {
        // The caller must supply an array of length at least one; entries after index 0 are left
        // as they were.
        result[0] = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return result;
    }

    @Override
    public int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public int[] getLastVisiblePositions(RecyclerView.LayoutManager layoutManager, int[] result) {
        result[0] = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return result;
    }

    @Override
    public int getOrientation2(RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        return 1;
    }
}
