/*
 * Tracks which rows of a bound layout are visible and how much of each shows, and notifies
 * listeners with ExposureEvents. A Watcher hangs either on a RecyclerView's scroll and layout
 * changes or on a LayoutScroller made by the factory. Each check reports rows that are new or show
 * more than before, and rows that have left. Listeners sit in a copy-on-write list, so they can
 * change while events are being delivered.
 */
package com.huawei.educenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's exposure service: watches the list a layout is bound to and tells the listeners
 * when each row's card comes into view and when it leaves, with the share of it that showed.
 */
public class CardExposureService implements LayoutListenerContract, ListenerHost {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ScrollerFactory creators = new ScrollerFactory();

    @Override
    public ScrollerFactory getCreatorRegistry() {
        return creators;
    }

    @Override
    public void bindLayout(FLayout layout, CardDataLoader cardDataLoader) {
        View view = layout == null ? null : layout.getView();
        // A null layout also lands here, and the method returns without watching anything.
        if (!(view instanceof RecyclerView)) {
            // A pager: its pages list is watched through the scroller a creator makes.
            LayoutScroller scroller = layout == null ? null : creators.create(layout, cardDataLoader);
            if (scroller != null) {
                Watcher watcher = new Watcher(layout);
                scroller.watch(() -> watcher.check(scroller.getRecyclerView()));
            }
            return;
        }
        RecyclerView list = (RecyclerView) view;
        Watcher watcher = new Watcher(layout);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                watcher.check(recyclerView);
            }
        });
        // Layout changes catch rows that appear or resize without a scroll.
        list.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> watcher.check(list));
    }

    @Override
    public void addListener(Listener listener) {
        // Duplicate adds are ignored, so each listener receives an event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notify(ExposureEvent event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /** The rows of one layout in view, by node, with the largest share shown so far. */
    private final class Watcher {
        private final FLayout layout;
        /**
         * Holds the shares measured by the previous check; it is replaced as a whole at the end of
         * each check.
         */
        private Map<FLNodeData, Integer> shown = new HashMap<>();

        Watcher(FLayout layout) {
            this.layout = layout;
        }

        void check(RecyclerView list) {
            FLDataSource dataSource = layout.getDataSource();
            Map<FLNodeData, Integer> now = new HashMap<>();
            Rect rect = new Rect();
            for (int i = 0; dataSource != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                int position = list.getChildAdapterPosition(child);
                // Positions outside the data source give null and are skipped.
                FLNodeData node = position >= 0 && position < dataSource.getSize() ? dataSource.getItem(position) : null;
                int area = child.getWidth() * child.getHeight();
                if (node == null || area == 0 || !child.getLocalVisibleRect(rect)) {
                    continue;
                }
                // The percent of the child's area inside its visible rect, by integer division.
                // For example, a 200×100 child showing 200×30 gives 6000 × 100 / 20000 = 30.
                now.put(node, rect.width() * rect.height() * 100 / area);
            }
            for (Map.Entry<FLNodeData, Integer> entry : now.entrySet()) {
                Integer before = shown.get(entry.getKey());
                // A row is reported visible when it is new or its share has risen, for example
                // from 30 to 60. A fall from 60 to 30 is not reported.
                if (before == null || entry.getValue() > before) {
                    CardExposureService.this.notify(event(entry.getKey(), true, entry.getValue()));
                }
            }
            for (Map.Entry<FLNodeData, Integer> entry : shown.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    CardExposureService.this.notify(event(entry.getKey(), false, entry.getValue()));
                }
            }
            shown = now;
        }

        private ExposureEvent event(FLNodeData node, boolean visible, int percent) {
            // A node with children reports its first child as the card. The id is the node's
            // identity hash, so it stays the same for that node object.
            com.huawei.flexiblelayout.data.FLCardData card = node.getSize() > 0 ? node.getChild(0) : node;
            return new ExposureEvent(card, System.identityHashCode(node), visible, percent);
        }
    }
}
