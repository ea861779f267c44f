/*
 * A group holds its nodes in order and tags each added node with itself under GROUP_TAG, so the
 * group can be reached from the node's tags. Adding nodes and clearing notify the FLDataSource
 * when one has been set through setDataSource. Cursors read the live node list by position, and
 * the builder fills in the id, JSON and strategy before the group is used.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.MutableJsonMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Data group: one entry of a page's layoutData, a run of nodes (each one row of cards) with the
 * group's own id, JSON and layout strategy. Cards are bound with the group they belong to.
 */
public class FLDataGroup {
    static final String GROUP_TAG = "fl.dataGroup";

    private String id;
    private MutableJsonMap data;
    private Object groupLayoutStrategy;
    private FLDataSource dataSource;
    private final List<FLNodeData> nodes = new ArrayList<>();

    public static Builder create() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public MutableJsonMap getData() {
        return data;
    }

    public Object getGroupLayoutStrategy() {
        return groupLayoutStrategy;
    }

    public int getSize() {
        return nodes.size();
    }

    public FLNodeData getNode(int index) {
        return nodes.get(index);
    }

    public int indexOf(FLNodeData node) {
        return nodes.indexOf(node);
    }

    public void addData(FLNodeData node) {
        // A node that is later added to another group is retagged to that group.
        node.setTag(GROUP_TAG, this);
        nodes.add(node);
        if (dataSource != null) {
            dataSource.notifyChanged();
        }
    }

    /**
     * Adding a list notifies once for the whole batch, and an empty list still notifies.
     */
    public void addData(List<FLNodeData> list) {
        for (FLNodeData node : list) {
            node.setTag(GROUP_TAG, this);
        }
        nodes.addAll(list);
        if (dataSource != null) {
            dataSource.notifyChanged();
        }
    }

    public void clear() {
        nodes.clear();
        if (dataSource != null) {
            dataSource.notifyChanged();
        }
    }

    public FLDataSource getDataSource() {
        return dataSource;
    }

    void setDataSource(FLDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Cursor at the first node. */
    public Cursor getCursor() {
        return new Cursor(this, 0);
    }

    /** Cursor at the node with the index. */
    public Cursor getCursor(int index) {
        // An index at or past the size gives a cursor with no next node, whose current and next
        // both return null.
        return new Cursor(this, index);
    }

    /** Cursor over the nodes of a group; next returns the node at the cursor and moves on. */
    public static class Cursor {
        private final FLDataGroup group;
        /**
         * The position changes only through next and moveToFirst.
         */
        private int position;

        Cursor(FLDataGroup group, int position) {
            this.group = group;
            this.position = position;
        }

        public FLDataGroup getDataGroup() {
            return group;
        }

        public void moveToFirst() {
            position = 0;
        }

        public boolean hasNext() {
            // hasNext reads the live size, so nodes added after the cursor was made are still
            // reached.
            return position < group.nodes.size();
        }

        /** The node at the cursor, without moving; null past the end. */
        public FLNodeData current() {
            return hasNext() ? group.nodes.get(position) : null;
        }

        /** The node at the cursor, moving past it; null past the end. */
        public FLNodeData next() {
            // With 2 nodes, three calls return node 0, node 1 and then null, and the position
            // stays at 2.
            return hasNext() ? group.nodes.get(position++) : null;
        }
    }

    /** Builder of data groups. */
    public static class Builder {
        /**
         * build returns this same instance, so setters called after build still change the
         * returned group.
         */
        private final FLDataGroup group = new FLDataGroup();

        public Builder id(String id) {
            group.id = id;
            return this;
        }

        public Builder data(MutableJsonMap data) {
            group.data = data;
            return this;
        }

        public Builder groupLayoutStrategy(Object groupLayoutStrategy) {
            group.groupLayoutStrategy = groupLayoutStrategy;
            return this;
        }

        public FLDataGroup build() {
            return group;
        }
    }
}
