/*
 * Keeps a page's data groups in order and presents them as one flat list of rows, each row a node
 * of some group. Adding, removing or clearing groups updates each group's link back to this source
 * and then runs every observer.
 */
package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source of a layout: its data groups in order. A layout bound to it listens for changes
 * and redraws.
 */
public class FLDataSource {
    /**
     * List order is row order: a group's rows start after all rows of earlier groups.
     */
    private final List<FLDataGroup> groups = new ArrayList<>();
    private final List<Runnable> observers = new ArrayList<>();

    public int getDataGroupSize() {
        return groups.size();
    }

    public FLDataGroup getDataGroupByIndex(int index) {
        return index >= 0 && index < groups.size() ? groups.get(index) : null;
    }

    public void addGroup(FLDataGroup group) {
        // The group is linked before it is added, so observers already see it attached.
        group.setDataSource(this);
        groups.add(group);
        notifyChanged();
    }

    public void removeGroup(FLDataGroup group) {
        // Only a group actually held here is unlinked and announced; other groups are ignored
        // without a notification.
        if (groups.remove(group)) {
            group.setDataSource(null);
            notifyChanged();
        }
    }

    public void clear() {
        for (FLDataGroup group : groups) {
            group.setDataSource(null);
        }
        groups.clear();
        notifyChanged();
    }

    /** Number of nodes over all groups: one per row of the layout. */
    public int getSize() {
        int size = 0;
        for (FLDataGroup group : groups) {
            size += group.getSize();
        }
        return size;
    }

    /** The node at a row of the layout. */
    public FLNodeData getItem(int position) {
        // With group sizes 3 and 2, position 4 fails the first group, becomes 1 and returns the
        // second group's node 1; positions at or past the total return null.
        for (FLDataGroup group : groups) {
            if (position < group.getSize()) {
                return group.getNode(position);
            }
            position -= group.getSize();
        }
        return null;
    }

    public FLNodeData getData(int position) {
        return getItem(position);
    }

    /** The group holding the node at a row of the layout. */
    public FLDataGroup findGroup(int position) {
        for (FLDataGroup group : groups) {
            if (position < group.getSize()) {
                return group;
            }
            position -= group.getSize();
        }
        return null;
    }

    /** The data group the card data belongs to, through its top node; null when in none. */
    public static FLDataGroup findDataGroup(FLCardData data) {
        // Climbs parent links to the root card data, which carries its group under the group tag;
        // null data gives null.
        FLCardData top = data;
        while (top != null && top.getParent() != null) {
            top = top.getParent();
        }
        Object group = top == null ? null : top.getTag(FLDataGroup.GROUP_TAG);
        return group instanceof FLDataGroup ? (FLDataGroup) group : null;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    void notifyChanged() {
        // Iterates over a copy so an observer may add or remove observers while being notified.
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
