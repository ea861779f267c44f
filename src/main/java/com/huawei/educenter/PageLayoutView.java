/*
 * Creates a full-size RecyclerView with an FL linear layout manager and puts it in the container
 * as its only child. It then hands the list to RecyclerBinder, with an adapter factory that wraps
 * each data source in a BaseAdapter.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.adapter.FLLinearLayoutManager;

/** Shows a page's layout as a vertical list filling the container. */
public class PageLayoutView extends RecyclerBinder {
    public PageLayoutView(Context context, ViewGroup container) {
        // createList must be static because it runs before the super constructor returns.
        super(createList(context, container), (ctx, dataSource) -> new BaseAdapter(dataSource));
    }

    private static RecyclerView createList(Context context, ViewGroup container) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new FLLinearLayoutManager(context));
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Views already in the container are removed first, so the list is its only child.
        container.removeAllViews();
        container.addView(list);
        return list;
    }
}
