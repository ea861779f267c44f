/*
 * Card that holds child cards built from the entries of a node data object. buildChildView makes
 * one child per entry, picking a node or a plain card by the entry's runtime type. It records the
 * child with this card as parent and adds the child's view to this card's root view. setData,
 * visit, setVisibility and unbind then pass on to the children in list order. getRootView must
 * return a ViewGroup by the time buildChildView runs.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.Visitor;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerCard<T extends FLNodeData> extends BaseCard<T> {
    private final List<Card<FLCardData>> children = new ArrayList<>();

    @Override
    protected View buildChildView(FLContext flContext, T t, ViewGroup root) {
        ViewGroup parent = (ViewGroup) getRootView();

        for (int i = 0; i < t.getSize(); i++) {
            FLCardData childData = t.getChild(i);
            Card child = childData instanceof FLNodeData
                    ? createNode(childData.getType())
                    : createCard(childData.getType());

            // A type with no card ends the build early: children made for earlier entries stay
            // added, later entries get none. With entries A, B, C and no card for B, only A is
            // kept.
            if (child == null) {
                return null;
            }

            addChild(child);
            // Children are built against the container passed in, while their views are attached
            // to this card's root view.
            View childView = createChildView(flContext, child, childData, root);
            if (childView != null) {
                parent.addView(childView);
            }
        }

        // Always null, because child views are attached to the root directly rather than returned.
        return null;
    }

    protected void addChild(Card<FLCardData> child) {
        child.setParent(this);
        children.add(child);
    }

    protected View createChildView(FLContext flContext, Card<FLCardData> child, FLCardData childData, ViewGroup parent) {
        return child.build(flContext, childData, parent);
    }

    @Override
    public Card<FLCardData> getChildAt(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index >= 0 && index < getChildCount()) {
            return children.get(index);
        }
        return null;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public void setData(FLContext flContext, FLDataGroup binder, T data) {
        // Binds by position; entries beyond the number of children that were built are not
        // bound.
        for (int i = 0; i < data.getSize() && i < children.size(); i++) {
            children.get(i).bind(flContext, binder, data.getChild(i));
        }
    }

    @Override
    public boolean visit(Visitor visitor) {
        // Walking stops as soon as the visitor rejects this container or a child returns false, so
        // later children are skipped; true means every child was walked.
        if (!visitor.visitContainer(this)) return false;

        for (Card<?> child : children) {
            if (!child.visit(visitor)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE applies to this card only, while other values such as VISIBLE and GONE are
        // also pushed to each child.
        if (visibility == View.INVISIBLE) return;
        for (Card<FLCardData> child : children) {
            child.setVisibility(visibility);
        }
    }

    @Override
    public void unbind(FLContext context) {
        // This card is unbound before its children, which follow in list order.
        super.unbind(context);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).unbind(context);
        }
    }
}
