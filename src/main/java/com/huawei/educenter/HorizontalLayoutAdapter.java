package com.huawei.educenter;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import java.lang.ref.WeakReference;

/**
 * Binds an FLayout's data source into the host and forwards data changes through the host's
 * notifier. The orientation is always horizontal.
 */
public class HorizontalLayoutAdapter implements LayoutAdapter {

    private final LayoutHost adapter;

    private final DataBinder dataBinder;

    private FLayout layout;

    private WeakDataListener callback;

    public HorizontalLayoutAdapter(LayoutHost adapter, DataBinder dataBinder) {
        this.adapter = adapter;
        this.dataBinder = dataBinder;
    }

    /**
     * Releases the host before removing the listener that bindLayout added.
     */
    private void detachListener() {
        if (adapter == null) {
            return;
        }
        releaseHost();
        DataChangeNotifier notifier = adapter.getNotifier();
        if (notifier != null) {
            notifier.unregisterObserver(callback);
        }
    }

    private void releaseHost() {
        if (adapter == null) {
            return;
        }
        adapter.release();
    }

    /**
     * Gets the view that visualizes the layout.
     *
     * @return the view of the host.
     */
    @Override
    public View getView() {
        return adapter.getView();
    }

    /**
     * Refresh the content of the visual view.
     */
    @Override
    public void refresh() {
        requestDataChanged(null);
    }

    /**
     * Sets the layout to be managed.
     *
     * @param layout the layout to bind
     */
    @Override
    public void bindLayout(FLayout layout) {
        // A null layout unbinds: the host is released, the listener removed and the layout
        // cleared.
        if (layout == null) {
            detachListener();
            this.layout = null;
            return;
        }
        this.layout = layout;
        // Binding and listening happen only when the layout has a data source. Otherwise the
        // layout is stored without a listener.
        if (adapter != null && layout.getDataSource() != null) {
            DataChangeNotifier pages = dataBinder.createAdapter(adapter.getView().getContext(), this.layout.getDataSource());
            // The pages' cards are built in this layout, as a list's rows are in theirs.
            if (pages instanceof BaseAdapter) {
                ((BaseAdapter) pages).setLayout(this.layout);
            }
            adapter.setBinding(pages);
            DataChangeNotifier notifier = adapter.getNotifier();
            if (notifier != null) {
                // The listener holds this adapter only weakly, so the notifier's listener list
                // does not keep the adapter reachable.
                callback = new WeakDataListener(this);
                notifier.registerObserver(callback);
            }
        }
    }

    /**
     * Gets the scrolling direction for the adapter view.
     *
     * @return scrolling orientation of the adapter view.
     */
    @Override
    public Orientation getOrientation() {
        return Orientation.HORIZONTAL;
    }

    /**
     * The layout data has changed; notifies the host of the change.
     *
     * @param item the changed item, not used.
     */
    @Override
    public void requestDataChanged(FlexibleItem item) {
        // The item is ignored; any change is reported to the host as a whole.
        if (adapter != null && adapter.getNotifier() != null) {
            adapter.getNotifier().refresh();
        }
    }

    private static class WeakDataListener implements ChangeListener {

        private WeakReference<HorizontalLayoutAdapter> ownerRef;

        public WeakDataListener(HorizontalLayoutAdapter owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onChange() {
        }
    }
}
