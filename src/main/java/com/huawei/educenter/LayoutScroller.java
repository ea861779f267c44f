/*
 * Holds a binder and, optionally, a wrapper around its RecyclerView. watch attaches a listener to
 * that wrapper, and at each change the scroll options decide whether it is passed on.
 */
package com.huawei.educenter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** Watches the pages list of a pager layout and reports its changes while the options allow. */
public class LayoutScroller {
    private final RecyclerLayoutBinder binder;
    private RecyclerViewWrapper recyclerWrapper;
    private Options scrollOptions;

    public LayoutScroller(RecyclerLayoutBinder binder) {
        this.binder = binder;
    }

    public void setRecyclerWrapper(RecyclerViewWrapper recyclerWrapper) {
        this.recyclerWrapper = recyclerWrapper;
    }

    public void setScrollOptions(Options scrollOptions) {
        this.scrollOptions = scrollOptions;
    }

    public RecyclerLayoutBinder getBinder() {
        return binder;
    }

    public RecyclerView getRecyclerView() {
        // A wrapper that has been set wins over the binder's own RecyclerView.
        return recyclerWrapper != null ? recyclerWrapper.getRecyclerView() : binder.getRecyclerView();
    }

    /** Runs the listener on every scroll or layout change of the pages list. */
    public void watch(Runnable listener) {
        // Set the wrapper before watching; otherwise each call wraps the binder's RecyclerView in
        // a fresh wrapper of its own.
        RecyclerViewWrapper wrapper = recyclerWrapper != null ? recyclerWrapper : new RecyclerViewWrapper(binder.getRecyclerView());
        wrapper.addOnChangeListener(() -> {
            // The options are read at each change, not when watch runs, so a later
            // setScrollOptions takes effect; null options pass every change.
            if (scrollOptions == null || scrollOptions.isActive()) {
                listener.run();
            }
        });
    }

    /** Changes are reported only while the loader's fragment is shown (or there is none). */
    public static class Options {
        private final Fragment fragment;

        public Options(Fragment fragment) {
            this.fragment = fragment;
        }

        public boolean isActive() {
            return fragment == null || (fragment.isAdded() && !fragment.isHidden());
        }
    }
}
