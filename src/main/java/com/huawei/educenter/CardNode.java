/*
 * Adapts flexible-layout card data to the tree-node model and tracks whether a card view is bound
 * to that data. Parent and child nodes are obtained from NodeFactory for the related data objects.
 * Only nodes whose card is currently bound are exposed, so the tree reflects just the attached
 * part of the layout.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardNode extends CardTreeNode<com.huawei.flexiblelayout.data.FLCardData> {
    private com.huawei.flexiblelayout.card.Card<?> card = null;

    public CardNode(com.huawei.flexiblelayout.data.FLCardData data) {
        super(data);
    }

    public com.huawei.flexiblelayout.card.Card<?> getCard() {
        return card;
    }

    /**
     * Sets the attached flag together with the card; unbindCard clears both.
     */
    public void bindCard(com.huawei.flexiblelayout.card.Card<?> card) {
        this.card = card;
        setAttached(true);
    }

    public void unbindCard() {
        setAttached(false);
        card = null;
    }

    @Override
    public <CTRL> CTRL getController() {
        // Only cards that implement ValueProvider3 supply a controller. The cast to CTRL is
        // unchecked, so a wrong type chosen by the caller fails where the result is used.
        if (card instanceof ValueProvider3) {
            return (CTRL) ((ValueProvider3) card).getValue();
        }

        return null;
    }

    @Override
    public TreeNode<com.huawei.flexiblelayout.data.FLCardData> getParent() {
        com.huawei.flexiblelayout.data.FLCardData parentData = data.getParent();
        if (parentData == null) {
            return null;
        }

        TreeNode<com.huawei.flexiblelayout.data.FLCardData> parentNode = NodeFactory.getInstance().createNode(parentData);
        // A parent that exists in the data but has no bound card is reported as no parent.
        if (!(parentNode instanceof CardNode) || ((CardNode) parentNode).getCard() == null) {
            return null;
        }

        return parentNode;
    }

    @Override
    public List<TreeNode<com.huawei.flexiblelayout.data.FLCardData>> getChildren() {
        // Only FLNodeData holds children; any other card data is treated as a leaf.
        if (!(data instanceof FLNodeData)) {
            return Collections.emptyList();
        }
        List<TreeNode<com.huawei.flexiblelayout.data.FLCardData>> children = new ArrayList<>();
        FLNodeData d = (FLNodeData) data;
        for (int i = 0, size = d.getSize(); i < size; i++) {
            com.huawei.flexiblelayout.data.FLCardData child = d.getChild(i);
            TreeNode<com.huawei.flexiblelayout.data.FLCardData> node = NodeFactory.getInstance().createNode(child);
            // Children without a bound card are skipped, so the list can be shorter than the
            // data's size.
            if (node instanceof CardNode && ((CardNode) node).getCard() != null) {
                children.add(node);
            }
        }
        return children;
    }
}
