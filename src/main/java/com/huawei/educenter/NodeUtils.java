/*
 * Holds static tree node helpers and cannot be instantiated; resolveParent answers null for any
 * node it is given.
 */
package com.huawei.educenter;

/**
 * Tree node helpers.
 */
final class NodeUtils {
    private NodeUtils() {
    }

    /**
     * The parent of a node that its data tree gives none: such a node is the root of its tree, so
     * there is no parent.
     */
    static <T> TreeNode<T> resolveParent(TreeNode<T> node) {
        return null;
    }
}
