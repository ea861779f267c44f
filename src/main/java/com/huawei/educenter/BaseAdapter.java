/*
 * Lets a RecyclerView show the nodes of a data source. Rows with the same reuse identifier share a
 * view type, and the first node seen with each identifier serves as the template for building that
 * type's views. The adapter listens to the source only while attached, and each bind points the
 * holder at the node's own position inside its group.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.CardItemBinder;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a data source: one row per node, rows whose nodes have the same reuse
 * identifier share a view type, and each row's card is bound to its node and group.
 */
public class BaseAdapter extends RecyclerView.Adapter<FlexibleViewHolder> {
    private final FLDataSource dataSource;
    private final Map<String, Integer> viewTypes = new HashMap<>();
    /**
     * The list index is the view type, so typeSamples.get(type) returns the node a view type was
     * first seen with.
     */
    private final List<FLNodeData> typeSamples = new ArrayList<>();
    /**
     * One Runnable instance is kept so that removeObserver gets the same object that addObserver
     * was given.
     */
    private final Runnable observer = this::notifyDataSetChanged;
    private FLayout layout;

    public BaseAdapter(FLDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The layout the rows' cards belong to. */
    public void setLayout(FLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (dataSource != null) {
            dataSource.addObserver(observer);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (dataSource != null) {
            dataSource.removeObserver(observer);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource != null ? dataSource.getSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FLNodeData node = dataSource.getItem(position);
        String key = node.getReuseIdentifier();
        Integer type = viewTypes.get(key);
        // Types are handed out in order of first sighting: identifiers "a", "b", "a" give types 0,
        // 1, 0. They are never removed, so every new identifier adds one entry.
        if (type == null) {
            type = typeSamples.size();
            viewTypes.put(key, type);
            typeSamples.add(node);
        }
        return type;
    }

    @Override
    public FlexibleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses whatever layout setLayout stored before this view is created.
        FLContext context = new FLContext(parent.getContext(), layout);
        // The view is built for the first node seen with this view type, on a group of its own.
        FLDataGroup sample = FLDataGroup.create().build();
        sample.addData(typeSamples.get(viewType));
        ItemBinder binder = new CardItemBinder();
        View view = binder.createView(context, sample.getCursor(), parent);
        if (view == null) {
            // An empty plain view stands in when the binder builds nothing, because RecyclerView
            // needs a non-null view.
            view = new View(parent.getContext());
        }
        return new FlexibleViewHolder(context, view, binder);
    }

    @Override
    public void onBindViewHolder(FlexibleViewHolder holder, int position) {
        FLDataGroup group = dataSource.findGroup(position);
        FLNodeData node = dataSource.getItem(position);
        // The cursor is placed at the node's index within its own group, not at its adapter
        // position.
        holder.bindItem(group.getCursor(group.indexOf(node)));
    }

    @Override
    public void onViewRecycled(FlexibleViewHolder holder) {
        holder.recycleItem();
    }

    public FLDataSource getDataSource() {
        return dataSource;
    }
}
