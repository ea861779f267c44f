/*
 * Wraps a pager view V with an adapter of type A. Subclasses implement paging, orientation and
 * adapter handling on the view, and the base class adds typed and untyped access to the bound
 * adapter. Page events reach callers through PageListener.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A pager that shows a layout's pages: its view, the adapter bound to it and page events. */
public abstract class LayoutHost<V extends View, A> {
    protected final Context context;
    protected final V view;

    protected LayoutHost(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public abstract void addPageListener(PageListener pageListener);

    public abstract ViewGroup getContainer();

    public abstract void scrollToOffset(int position, float offset, int offsetPixels);

    public abstract void setCurrentItem(int index, boolean smoothScroll);

    public abstract void setOffscreenLimit(int limit);

    public abstract void setOrientation(String orientation);

    public abstract void setUserInputEnabled(boolean enable);

    public abstract void clearAdapter();

    public abstract A getAdapter();

    public abstract void bindData(A adapter);

    public View getView() {
        return view;
    }

    /** The bound adapter, as the layout sees it. */
    public DataChangeNotifier getNotifier() {
        A adapter = getAdapter();
        // Null when no adapter is bound or it does not implement DataChangeNotifier, so callers
        // must check before notifying.
        return adapter instanceof DataChangeNotifier ? (DataChangeNotifier) adapter : null;
    }

    public A getBinding() {
        return getAdapter();
    }

    @SuppressWarnings("unchecked")
    public void setBinding(Object adapter) {
        // A null argument is ignored and never unbinds; clearAdapter, or release, does that.
        if (adapter != null) {
            bindData((A) adapter);
        }
    }

    public void release() {
        // Only the adapter is dropped; the view stays held.
        clearAdapter();
    }

    public interface PageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
