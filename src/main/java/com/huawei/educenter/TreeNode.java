/*
 * Read-only view of a node for path matching: callers walk up through getParent and down through
 * getChildren, reading type, value and attributes on the way.
 */
package com.huawei.educenter;

import java.util.List;

/**
 * A node of a tree that paths are matched against: its value, type, attributes, parent and
 * children.
 */
public interface TreeNode<T> {
    /**
     * The named attribute, or null when the node has none of that name.
     */
    Object getAttribute(String name);

    List<TreeNode<T>> getChildren();

    T get();

    TreeNode<T> getParent();

    String getType();
}
