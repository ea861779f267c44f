/*
 * Holds a pager's inner RecyclerView and lets callers run a Runnable on every scroll and every
 * layout change of that list.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.RecyclerView;

/** The inner list of a pager, told of every scroll and layout change. */
public class RecyclerViewWrapper {
    private final RecyclerView recyclerView;

    public RecyclerViewWrapper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addOnChangeListener(Runnable listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                listener.run();
            }
        });
        // Each call adds two more listeners to the list, so calling this twice with the same
        // Runnable runs it twice per change.
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> listener.run());
    }
}
