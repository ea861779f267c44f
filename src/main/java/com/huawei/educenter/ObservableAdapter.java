/*
 * Binds a flexible-layout data source to a RecyclerView and passes full data refreshes on to
 * registered ChangeListeners. Each listener is wrapped in an AdapterDataObserver that forwards
 * only onChanged. A map from listener to wrapper lets the same wrapper be found again when the
 * listener is unregistered. Calling refresh fires notifyDataSetChanged, which reaches every
 * wrapper's onChanged.
 */
package com.huawei.educenter;

import android.util.ArrayMap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class ObservableAdapter extends BaseAdapter implements DataChangeNotifier {
  private final com.huawei.flexiblelayout.data.FLDataSource dataSource;
  private final Map<ChangeListener, RecyclerView.AdapterDataObserver> observerMap;

  public ObservableAdapter(final com.huawei.flexiblelayout.data.FLDataSource dataSource) {
    super(dataSource);
    this.dataSource = dataSource;
    this.observerMap = new ArrayMap<>();
  }

  @Override
  public void refresh() {
    this.notifyDataSetChanged();
  }

  @Override
  public void registerObserver(final ChangeListener observer) {
    // Registering the same listener twice replaces its map entry with the newer wrapper, so a
    // later unregister removes only that one.
    final ItemObserver itemObserver = new ItemObserver(observer);
    this.observerMap.put(observer, itemObserver);
    this.registerAdapterDataObserver(itemObserver);
  }

  @Override
  public void unregisterObserver(final ChangeListener changeListener) {
    // The wrapper is looked up and removed from the map in the same step, so the listener is no
    // longer tracked afterwards.
    this.unregisterAdapterDataObserver(this.observerMap.remove(changeListener));
  }

  // Items fill the whole parent in both directions.
  @Override
  public FlexibleViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
    final FlexibleViewHolder onCreateViewHolder = super.onCreateViewHolder(viewGroup, n);
    final ViewGroup.LayoutParams layoutParams = onCreateViewHolder.itemView.getLayoutParams();
    // Existing layout params are overwritten in place; a view with none gets new MATCH_PARENT
    // params.
    if (layoutParams != null) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    else {
      final ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      onCreateViewHolder.itemView.setLayoutParams(layoutParams2);
    }
    return onCreateViewHolder;
  }

  private static class ItemObserver extends RecyclerView.AdapterDataObserver
  {
      private ChangeListener callback;

      public ItemObserver(final ChangeListener callback) {
          this.callback = callback;
      }

      @Override
      public void onChanged() {
          // Only full-change notifications reach the listener; range notifications use the base
          // class's default methods.
          ChangeListener listener = this.callback;
          if (listener != null) {
              listener.onChange();
          }
      }
  }
}
