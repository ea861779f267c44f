/*
 * Wraps a RecyclerView and forwards position queries and scrolling to its layout manager. The
 * manager is looked up again on each call, so one set later is picked up.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Reads and restores the scroll position of a list with a linear layout manager. */
public class PositionHelper {
    private final RecyclerView recyclerView;

    public PositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private LinearLayoutManager manager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager, including none, is treated as absent.
        return manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;
    }

    public int findFirstVisible() {
        LinearLayoutManager manager = manager();
        // Without a linear manager, NO_POSITION (-1) is returned rather than throwing.
        return manager != null ? manager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public int findLastVisible() {
        LinearLayoutManager manager = manager();
        return manager != null ? manager.findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public int getItemCount() {
        LinearLayoutManager manager = manager();
        // Reports 0 when no linear manager is attached.
        return manager != null ? manager.getItemCount() : 0;
    }

    public void setOrientation(int orientation) {
        LinearLayoutManager manager = manager();
        if (manager != null) {
            manager.setOrientation(orientation);
        }
    }

    /** Scrolls back to a saved position with the saved offset. */
    public void update(int position, int offset) {
        LinearLayoutManager manager = manager();
        // Position 0 is skipped along with negative positions. For example, update(0, 50) leaves
        // the list where it is, and update(3, 50) puts item 3 at 50 pixels from the start.
        if (manager != null && position > 0) {
            manager.scrollToPositionWithOffset(position, offset);
        }
    }
}
