/*
 * Drives start() and stop() on the LifecycleViewHolder items of a RecyclerView from three sources:
 * a page lifecycle, a visibility LiveData and the adapter's own data changes. When the adapter is
 * attached and cardProvider is set, an AdapterEnforcer registers a data observer, observes the
 * provider's lifecycle and show state, and watches the host FragmentActivity for destroy.
 * Detaching from the RecyclerView undoes these. Each holder's attach and detach callback goes
 * through the enforcer. After a data change, it counts holders that detach and then reattach
 * before it treats the change as finished. Subclasses supply isRefreshable() and must set
 * cardProvider before the adapter is attached, or no enforcer is made.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.lifecycle;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.CardKitLog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import com.huawei.educenter.LifecycleProvider;
import com.huawei.educenter.LifecycleViewHolder;
import com.huawei.educenter.StateLiveData;

import java.util.HashSet;

/**
 * 根据页面生命周期和显示状态，通知实现了LifecycleViewHolder的ViewHolder。
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only in onAttachedToRecyclerView; if it is still null then, no enforcer exists and
     * holders get no start or stop calls.
     */
    protected LifecycleProvider cardProvider;

    private Lifecycle lifecycle;

    /**
     * Holders are added on bind and removed on recycle; when the set is empty, shouldUpdateHolders
     * returns true.
     */
    private HashSet<RecyclerView.ViewHolder> attachedHolders = new HashSet<>();

    private AdapterEnforcer enforcer;

    /**
     * Copied into visible on each data change, and cleared when the reattach count of a change is
     * met or exceeded.
     */
    private boolean updating;

    /**
     * Together with hasItems and visible, this gates the early stop on attach and the early start
     * on detach.
     */
    private boolean dataLoaded;

    /**
     * 观察RecycleView数据的增加/删除/更新
     *
     */
    private abstract static class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public abstract void onChanged();

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    class AdapterEnforcer {

        private Lifecycle adapterLifecycle;

        private Lifecycle hostLifecycle;

        private RecyclerView.AdapterDataObserver dataObserver;

        private LifecycleEventObserver lifecycleObserver;

        private LifecycleEventObserver destroyObserver;

        private StateLiveData<Boolean> visibilityData;

        private VisibleStateObserver visibilityObserver;

        private RecyclerView recyclerView;

        private LinearLayoutManager layoutManager;

        /**
         * Set by each data change; while it is set, detaches raise pendingCount and attaches raise
         * changeCount.
         */
        private boolean awaitingChange = false;

        /**
         * Example: after a change, two holders detach (pending 2) and then reattach; the second
         * attach makes changeCount 2, which equals pending, so counting ends.
         */
        private int pendingCount = 0;

        private int changeCount = 0;

        /**
         * True only while the show-state LiveData last gave true; while it is false, the holder
         * callbacks, both lifecycle observers and shouldUpdateHolders return early.
         */
        private boolean enabled = false;

        private boolean visible = false;

        /**
         * The result of isRefreshable at the last data change.
         */
        private boolean hasItems = false;

        /**
         * Unwraps base contexts until it reaches a FragmentActivity. It returns null for a context
         * that is not a wrapper or a chain without one, and then no host destroy observer is
         * added.
         */
        private FragmentActivity findActivity(Context context) {
            Context temp = context;
            while (temp instanceof ContextWrapper) {
                if (temp instanceof FragmentActivity) {
                    return (FragmentActivity) temp;
                }
                temp = ((ContextWrapper) temp).getBaseContext();
            }
            return null;
        }

        private void resetCounters() {
            changeCount = 0;
            pendingCount = 0;
        }

        /**
         * A true flag calls start() on each on-screen LifecycleViewHolder and a false flag calls
         * stop(). ON_PAUSE passes true, ON_RESUME passes false, and the show state passes its
         * negation.
         */
        private void updateViewHolders(boolean bOnPause) {
            if (null == layoutManager) {
                CardKitLog.LOG.error("BaseRecycleViewAdapter", "LayoutManager is null, can not update view holder");
                return;
            }

            if (null == recyclerView) {
                CardKitLog.LOG.error("BaseRecycleViewAdapter", "RecycleView is null, can not update view holder");
                return;
            }

            int m = layoutManager.findFirstVisibleItemPosition();
            int n = layoutManager.findLastVisibleItemPosition();
            // Holders are looked up by layout position, so holders outside the visible range are
            // not touched.
            for (int i = m; i <= n; ++i) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                if (holder instanceof LifecycleViewHolder) {
                    if (bOnPause) {
                        ((LifecycleViewHolder) holder).start();
                    } else {
                        ((LifecycleViewHolder) holder).stop();
                    }
                }
            }
        }

        void onViewHolderAttached(LifecycleViewHolder holder) {
            if (!enabled) {
                return;
            }

            // If an attach arrives before any detach was counted, changeCount 1 exceeds
            // pendingCount 0; the window closes and the normal checks below run.
            if (awaitingChange) {
                changeCount += 1;
                // The last expected reattach ends the change. This holder is stopped only when all
                // three conditions hold, and the shouldUpdateHolders path is skipped.
                if (changeCount == pendingCount) {
                    resetCounters();
                    awaitingChange = false;
                    updating = false;
                    if (hasItems && visible && dataLoaded) {
                        holder.stop();
                    }
                    return;
                } else if (changeCount > pendingCount) {
                    resetCounters();
                    awaitingChange = false;
                    updating = false;
                }
            }

            // Outside a change window, a holder is stopped when the data is shown and loaded;
            // otherwise shouldUpdateHolders decides.
            if (hasItems && visible && dataLoaded) {
                holder.stop();
                return;
            }
            if (!shouldUpdateHolders()) {
                return;
            }
            holder.stop();
        }

        void onViewHolderDetached(LifecycleViewHolder holder) {
            if (!enabled) {
                return;
            }
            // Each detach during a change raises the number of reattaches to wait for.
            if (awaitingChange) {
                pendingCount += 1;
            }

            // Mirrors the attach rule: a holder is started here when items are shown but the data
            // is not yet loaded.
            if (hasItems && visible && !dataLoaded) {
                holder.start();
                return;
            }
            if (!shouldUpdateHolders()) {
                return;
            }
            holder.start();
        }

        void attach(RecyclerView recyclerView, LifecycleProvider cardProvider) {
            this.recyclerView = recyclerView;
            lifecycle = cardProvider.getLifecycle().getLifecycle();
            this.adapterLifecycle = lifecycle;
            // The cast needs a LinearLayoutManager, or a subclass of it, to be set before the
            // adapter is attached; otherwise the cast throws, or a null manager makes
            // updateViewHolders log and return.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final LifecycleOwner lifecycleOwner = cardProvider.getLifecycle();
            visibilityData = cardProvider.getShowState();
            // Each change samples isRefreshable, opens a counting window, copies updating into
            // visible and zeroes both counts.
            dataObserver = new DataChangeObserver() {
                @Override
                public void onChanged() {
                    hasItems = isRefreshable();
                    awaitingChange = true;
                    visible = updating;
                    resetCounters();
                }
            };
            FragmentActivity hostActivityLifecycle = findActivity(recyclerView.getContext());
            if (hostActivityLifecycle != null) {
                hostLifecycle = hostActivityLifecycle.getLifecycle();
            }
            registerAdapterDataObserver(dataObserver);
            lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (!enabled) {
                        return;
                    }

                    // Pause clears visible before starting holders; destroy removes both lifecycle
                    // observers but leaves the data and LiveData observers for detach.
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        visible = false;
                        updateViewHolders(true);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        updateViewHolders(false);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        unbindLifecycle();
                    }
                }
            };
            // Watches the host activity only for destroy, so the observers are removed even if the
            // provider's lifecycle never reaches ON_DESTROY.
            destroyObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (!enabled) {
                        return;
                    }

                    if (event == Lifecycle.Event.ON_DESTROY) {
                        unbindLifecycle();
                    }
                }
            };
            visibilityObserver = new VisibleStateObserver();
            // Bound to the provider's owner, so LiveData stops delivering once that owner is
            // destroyed.
            visibilityData.observe(lifecycleOwner, visibilityObserver);
            if (hostLifecycle != null) {
                hostLifecycle.addObserver(destroyObserver);
            }
            if (adapterLifecycle != null) {
                adapterLifecycle.addObserver(lifecycleObserver);
            }
        }

        /**
         * Returns true when no holder is bound or there are no items, and clears awaitingChange in
         * that case. It also returns true when no change is pending. During a change, it returns
         * true only if updating and hasItems are both set.
         */
        boolean shouldUpdateHolders() {
            if (!enabled) {
                return false;
            }

            if (attachedHolders.isEmpty() || getItemCount() == 0) {
                awaitingChange = false;
                return true;
            }
            if (!awaitingChange) {
                return true;
            }

            if (updating && hasItems) {
                return true;
            }
            return false;
        }

        /**
         * Both removals are null-guarded; this runs from ON_DESTROY and again from detach.
         */
        void unbindLifecycle() {
            if (adapterLifecycle != null) {
                adapterLifecycle.removeObserver(lifecycleObserver);
            }
            if (hostLifecycle != null) {
                hostLifecycle.removeObserver(destroyObserver);
            }
        }

        /**
         * Unregisters the data observer, drops the lifecycle observers, then releases the LiveData
         * observer and its reference.
         */
        void detach(RecyclerView recyclerView) {
            unregisterAdapterDataObserver(dataObserver);
            unbindLifecycle();
            LiveData<Boolean> liveData = visibilityData;
            if (liveData != null) {
                liveData.removeObserver(visibilityObserver);
                visibilityData = null;
            }
        }

        private class VisibleStateObserver implements Observer<Boolean> {
            @Override
            public void onChanged(Boolean state) {
                // A true state enables the enforcer, clears visible and stops the on-screen
                // holders; false disables it and starts them.
                enabled = state == true;
                if (enabled) {
                    visible = false;
                }
                updateViewHolders(!state);
            }
        }
    }

    /**
     * Sampled into hasItems on every data change.
     */
    protected abstract boolean isRefreshable();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (cardProvider != null) {
            enforcer = new AdapterEnforcer();
            enforcer.attach(recyclerView, cardProvider);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A HashSet, so binding the same holder again keeps a single entry.
        attachedHolders.add(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (enforcer != null) {
            enforcer.detach(recyclerView);
            enforcer = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LifecycleViewHolder) {
            if (enforcer != null) {
                enforcer.onViewHolderAttached((LifecycleViewHolder) holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LifecycleViewHolder) {
            if (enforcer != null) {
                enforcer.onViewHolderDetached((LifecycleViewHolder) holder);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        attachedHolders.remove(holder);
        super.onViewRecycled(holder);
    }
}
