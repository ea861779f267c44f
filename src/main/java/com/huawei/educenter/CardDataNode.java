/*
 * Wraps card data objects as tree nodes so the card tree can be walked. wrap stores each node on
 * its data under the "CardDataXPathNode" tag, so wrapping the same data again gives back the same
 * node. getChildren wraps each child that DataTreeUtils.childIterator yields. getParent wraps the
 * parent from DataTreeUtils.findParent, or falls back to NodeUtils.resolveParent when there is
 * none. The only attribute exposed is "id".
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardDataNode implements TreeNode<com.huawei.flexiblelayout.data.FLCardData> {
    private final com.huawei.flexiblelayout.data.FLCardData data;

    /**
     * Reuses the node in the tag, then the node the data makes itself, and only then creates one.
     * Repeated wraps of the same data therefore return the same node.
     */
    public static CardDataNode wrap(com.huawei.flexiblelayout.data.FLCardData cardData) {
        Object tag = cardData.getTag("CardDataXPathNode");
        if (tag instanceof CardDataNode) {
            return (CardDataNode) tag;
        }
        if (cardData instanceof CardDataNodeProvider) {
            return ((CardDataNodeProvider) cardData).createDataNode();
        }
        return new CardDataNode(cardData);
    }

    protected CardDataNode(com.huawei.flexiblelayout.data.FLCardData cardData) {
        this.data = cardData;
        // Storing the node in the tag is what lets wrap return this node later; building a second
        // node for the same data replaces the tag.
        cardData.setTag("CardDataXPathNode", this);
    }

    @Override // com.huawei.educenter.TreeNode
    public Object getAttribute(String str) {
        // Every other name, including null, returns null.
        if ("id".equals(str)) {
            return this.data.getId();
        }
        return null;
    }

    @Override // com.huawei.educenter.TreeNode
    public List<TreeNode<com.huawei.flexiblelayout.data.FLCardData>> getChildren() {
        // A new list is built on each call, so callers can change it without touching the data
        // tree.
        ArrayList arrayList = new ArrayList();
        Iterator<com.huawei.flexiblelayout.data.FLCardData> iterator = DataTreeUtils.childIterator(this.data, true);
        while (iterator.hasNext()) {
            arrayList.add(wrap(iterator.next()));
        }
        return arrayList;
    }

    @Override // com.huawei.educenter.TreeNode
    public com.huawei.flexiblelayout.data.FLCardData get() {
        return this.data;
    }

    @Override // com.huawei.educenter.TreeNode
    public TreeNode<com.huawei.flexiblelayout.data.FLCardData> getParent() {
        com.huawei.flexiblelayout.data.FLCardData parent = DataTreeUtils.findParent(this.data, true);
        if (parent != null) {
            return wrap(parent);
        }
        // Only used when the data tree itself reports no parent.
        return NodeUtils.resolveParent(this);
    }

    @Override // com.huawei.educenter.TreeNode
    public String getType() {
        return this.data.getType();
    }
}
