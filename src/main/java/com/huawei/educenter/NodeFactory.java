/*
 * Caches each card's node on the data itself under the tag CardNode, so repeated calls return the
 * same node and it lives as long as the data. A tag of another type under that key is replaced
 * with a new node.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLCardData;

/**
 * Gives each card data its card node, made on first request and kept in the data's tags.
 */
public final class NodeFactory {
    private static final String NODE_TAG = "CardNode";

    private static final NodeFactory INSTANCE = new NodeFactory();

    private NodeFactory() {
    }

    public static NodeFactory getInstance() {
        return INSTANCE;
    }

    public TreeNode<FLCardData> createNode(FLCardData data) {
        Object tag = data.getTag(NODE_TAG);
        if (tag instanceof CardNode) {
            return (CardNode) tag;
        }
        CardNode node = new CardNode(data);
        data.setTag(NODE_TAG, node);
        return node;
    }
}
