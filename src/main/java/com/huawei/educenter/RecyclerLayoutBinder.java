/*
 * An immutable holder that keeps a layout, its CardDataLoader and the RecyclerView together so
 * they can be passed around as one. It only stores the three references given to the constructor
 * and returns them unchanged, null included.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;

/** Ties a layout and its loader to the list that shows the layout's pages. */
public class RecyclerLayoutBinder {
    private final FLayout layout;
    private final CardDataLoader dataLoader;
    private final RecyclerView recyclerView;

    public RecyclerLayoutBinder(FLayout layout, CardDataLoader dataLoader, RecyclerView recyclerView) {
        this.layout = layout;
        this.dataLoader = dataLoader;
        this.recyclerView = recyclerView;
    }

    public FLayout getLayout() {
        return layout;
    }

    public CardDataLoader getDataLoader() {
        return dataLoader;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
