/*
 * Building runs once: build makes the container with buildView, then buildChildView creates one
 * card per child data and adds its view. Binding comes afterwards and may repeat. bind stores the
 * data, setData hands child card i the data's child i, and the card's visibility follows the data.
 * Unbind and visit pass down the same child list, and a visitor that returns false stops the walk.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.educenter.CardRef;
import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.Visitor;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Node card: lays out the cards of its node's children (a vertical LinearLayout unless buildView
 * is overridden) and binds each child card to the child data at the same position.
 */
public class BaseCard<T extends FLNodeData> extends Card<T> {
    private final List<Card<FLCardData>> children = new ArrayList<>();
    private T data;
    private FLContext context;

    protected ViewGroup buildView(FLContext context, T data) {
        LinearLayout layout = new LinearLayout(context.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Size follows the layout's scroll direction: MATCH_PARENT wide and WRAP_CONTENT high in a
        // vertical layout, swapped when the layout is horizontal.
        layout.setLayoutParams(new ViewGroup.LayoutParams(getDefaultWidth(context.getFLayout()),
                getDefaultHeight(context.getFLayout())));
        return layout;
    }

    /** Creates the child cards and adds their views to the parent; the return value is unused. */
    protected View buildChildView(FLContext context, T data, ViewGroup parent) {
        for (int i = 0; i < data.getSize(); i++) {
            FLCardData childData = data.getChild(i);
            // Node children always get a card, a plain BaseCard when none is registered; plain
            // cards come only from the registry.
            Card child = childData instanceof FLNodeData ? createNode(childData.getType())
                    : createCard(childData.getType());
            // A plain card type with no registered card gets no view and no child entry.
            if (child == null) {
                continue;
            }
            createChildView(context, child, childData, parent);
            addChild(child);
        }
        return null;
    }

    /** Builds the view of one child card and adds it to the parent. */
    protected View createChildView(FLContext context, Card<FLCardData> child, FLCardData childData, ViewGroup parent) {
        View view = child.build(context, childData, parent);
        // A card may already have added its view to the parent, and ViewGroup.addView throws for a
        // view that has a parent, so only a parentless view is added.
        if (view != null && parent != null && view.getParent() == null) {
            parent.addView(view);
        }
        return view;
    }

    protected void addChild(Card<FLCardData> child) {
        // The child learns its parent card and joins the list that setData, unbind and visit walk.
        child.setParent(this);
        children.add(child);
    }

    /** The card registered for a node type; a plain vertical node card when none is. */
    protected Card createNode(String type) {
        Card card = createCard(type);
        return card != null ? card : new BaseCard<>();
    }

    /** The card registered under the type name, or null. */
    protected Card createCard(String type) {
        CardRef ref = CardRegistry.getCreator(type);
        return ref != null ? ref.createCard() : null;
    }

    public Card<FLCardData> getChildAt(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getChildCount() {
        return children.size();
    }

    @Override
    protected View build(FLContext context, T data, ViewGroup parent) {
        this.context = context;
        // The root is stored before the children are built, and this same container is the parent
        // each child view is added to.
        ViewGroup root = buildView(context, data);
        setRootView(root);
        buildChildView(context, data, root);
        return root;
    }

    @Override
    protected void bind(FLContext context, FLDataGroup group, T data) {
        this.context = context;
        this.data = data;
        // Children are bound before visibility and readiness are set. Null data binds no child but
        // still shows the card and marks it ready.
        setData(context, group, data);
        setVisibility(data != null && !data.isVisible() ? View.GONE : View.VISIBLE);
        setReady(true);
    }

    /** Binds each child card to the child data at its position. */
    protected void setData(FLContext context, FLDataGroup group, T data) {
        if (data == null) {
            return;
        }
        // The loop stops at the shorter of the two lists: with 3 child cards and 2 data children,
        // the third card is not rebound.
        for (int i = 0; i < children.size() && i < data.getSize(); i++) {
            children.get(i).bind(context, group, data.getChild(i));
        }
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getType() {
        return data != null ? data.getType() : null;
    }

    protected FLContext getContext() {
        return context;
    }

    @Override
    protected void setVisibility(int visibility) {
        // Before build there is no root view, and the call does nothing.
        if (getRootView() != null) {
            getRootView().setVisibility(visibility);
        }
    }

    @Override
    protected void unbind(FLContext context) {
        super.unbind(context);
        for (Card<FLCardData> child : children) {
            child.unbind(context);
        }
    }

    @Override
    public boolean visit(Visitor visitor) {
        // This is a pre-order walk: this card is visited before its children, and a false result
        // ends the whole walk at once.
        if (!visitor.visitCard(this)) {
            return false;
        }
        for (Card<FLCardData> child : children) {
            if (!child.visit(visitor)) {
                return false;
            }
        }
        return true;
    }

    /** Width of a node: fills a vertical layout, wraps in a horizontal one. */
    protected int getDefaultWidth(FLayout layout) {
        return layout != null && layout.isHorizontal() ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getDefaultHeight(FLayout layout) {
        return layout != null && layout.isHorizontal() ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
