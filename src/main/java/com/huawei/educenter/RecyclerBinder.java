/*
 * Drives a RecyclerView from a layout's data source: bindLayout builds a new adapter through the
 * factory, refresh and requestDataChanged notify that adapter, and a scroll listener checks on
 * every scroll whether the last row carries a load-more task to start. The next page is requested
 * from the PageHolder that the layout's engine keeps. When the load ends the task is told, a
 * successful load drops the group that held the load-more row, and the whole list is redrawn.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.services.loadmore.LoadMoreTaskHandler;

/** Shows a layout's data source in a RecyclerView, with the adapter the factory makes. */
public class RecyclerBinder implements LayoutAdapter {
    private final RecyclerView recyclerView;
    private final RecyclerAdapterFactory factory;
    /**
     * Null until bindLayout runs, and checkLoadMore returns early while it is null.
     */
    private FLayout layout;
    /**
     * Starts at 0, meaning loading begins only once the last data row is visible.
     */
    private int loadMoreAdvance;

    public RecyclerBinder(RecyclerView recyclerView, RecyclerAdapterFactory factory) {
        this.recyclerView = recyclerView;
        this.factory = factory;
        // Registered once for the binder's lifetime, so binding another layout keeps the same
        // listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /** Starts the load-more task of the last row once the list comes near its end. */
    private void checkLoadMore() {
        FLDataSource dataSource = layout != null ? layout.getDataSource() : null;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A linear layout manager is needed to know the last visible row, and an empty source has
        // no row to load from.
        if (dataSource == null || !(manager instanceof LinearLayoutManager) || dataSource.getSize() == 0) {
            return;
        }
        int last = dataSource.getSize() - 1;
        // Rows an adapter shows before the data (a list's refresh header) don't count.
        int headers = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() - last - 1 : 0;
        // Example: 20 data rows in an adapter of 21 items give headers 1 and last 19; with
        // loadMoreAdvance 3 the check goes on once the last visible position minus 1 reaches 16.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() - headers < last - loadMoreAdvance) {
            return;
        }
        FLNodeData node = dataSource.getItem(last);
        // Only a last row whose task handler is a LoadMoreTaskHandler can load more.
        if (!(node.getTaskHandler() instanceof LoadMoreTaskHandler)) {
            return;
        }
        LoadMoreTaskHandler task = (LoadMoreTaskHandler) node.getTaskHandler();
        PageHolder holder = layout.getEngine().getWithToken(PageHolder.class, layout);
        // isStarted keeps the many scroll events during a load from starting it again; without a
        // page to ask, nothing starts.
        if (task.isStarted() || holder == null || holder.getPage() == null) {
            return;
        }
        // Captured so the callbacks act on the layout the load began for, even if another layout
        // is bound in the meantime.
        FLayout current = layout;
        task.start(() -> holder.getPage().loadMore(current, null, node, new LoadMoreCallback() {
            @Override
            public void onSuccess() {
                task.onSuccess();
                // The next page is in: the row that loaded it goes.
                FLDataSource source = current.getDataSource();
                // Removes only the first group that contains the node, and a null source skips the
                // loop.
                for (int i = 0; source != null && i < source.getDataGroupSize(); i++) {
                    if (source.getDataGroupByIndex(i).indexOf(node) >= 0) {
                        source.removeGroup(source.getDataGroupByIndex(i));
                        break;
                    }
                }
                // The whole list is refreshed, since removing a group shifts every later position.
                refresh();
            }

            @Override
            public void onFailure(Exception exception) {
                task.onFailure(exception);
                // The list is redrawn after a failure too, so the load-more row can show its new
                // state.
                refresh();
            }
        }));
    }

    /** How many rows before the end the next page starts loading. */
    public void setLoadMoreAdvance(int loadMoreAdvance) {
        this.loadMoreAdvance = loadMoreAdvance;
    }

    public int getLoadMoreAdvance() {
        return loadMoreAdvance;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public void refresh() {
        requestDataChanged(null);
    }

    @Override
    public void bindLayout(FLayout layout) {
        this.layout = layout;
        // With no layout or no data source, the list is left without an adapter.
        if (layout == null || layout.getDataSource() == null) {
            recyclerView.setAdapter(null);
            return;
        }
        RecyclerView.Adapter adapter = factory.createAdapter(recyclerView.getContext(), layout.getDataSource());
        // A BaseAdapter also learns the layout; any other adapter gets only the data source.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).setLayout(layout);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Orientation getOrientation() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Horizontal only for a horizontal LinearLayoutManager; any other manager, or none, counts
        // as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL
                ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    @Override
    public void requestDataChanged(FlexibleItem item) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // One row is redrawn when the item knows its position; a null item or a negative position
        // redraws everything.
        if (item != null && item.getPosition() >= 0) {
            adapter.notifyItemChanged(item.getPosition());
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
