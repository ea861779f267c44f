/*
 * Both walks use getChildren and getParent directly. visibleOnly makes hidden nodes transparent
 * instead of pruning what lies under them.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Walks the tree of card data: node data holds its children, and every card data knows its node.
 */
final class DataTreeUtils {
    private DataTreeUtils() {
    }

    /**
     * The children of node data in order; other card data has none. With visibleOnly, a hidden
     * node is passed through: its own children take its place.
     */
    static Iterator<FLCardData> childIterator(FLCardData data, boolean visibleOnly) {
        List<FLCardData> children = new ArrayList<>();
        // The children are collected eagerly, so the iterator shows the tree as it was at this
        // call.
        addChildren(data, visibleOnly, children);
        return children.iterator();
    }

    private static void addChildren(FLCardData data, boolean visibleOnly, List<FLCardData> out) {
        // Leaf card data yields an empty iterator.
        if (!(data instanceof FLNodeData)) {
            return;
        }
        for (FLCardData child : ((FLNodeData) data).getChildren()) {
            if (!visibleOnly || child.isVisible()) {
                out.add(child);
            } else {
                // A hidden child is replaced by its own children, which are filtered again, so
                // nested hidden nodes flatten too. For example, children [A hidden holding B and C
                // hidden holding D, then E] give B, D, E. A hidden leaf adds nothing.
                addChildren(child, true, out);
            }
        }
    }

    /**
     * The node holding the data, or null at the top of the tree. With visibleOnly, hidden nodes are
     * passed through up to the nearest visible one.
     */
    static FLCardData findParent(FLCardData data, boolean visibleOnly) {
        FLNodeData parent = data.getParent();
        // Climbs past hidden ancestors; if every ancestor is hidden, the result is null.
        while (visibleOnly && parent != null && !parent.isVisible()) {
            parent = parent.getParent();
        }
        return parent;
    }
}
