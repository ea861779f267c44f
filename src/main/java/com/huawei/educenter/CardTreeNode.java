/*
 * Base tree node that wraps one card data and answers its type and id from it; subclasses record
 * through setAttached whether the card is on screen.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLCardData;

/**
 * Tree node over one card data, which knows whether its card is attached to the screen.
 */
public abstract class CardTreeNode<T extends FLCardData> implements TreeNode<T> {
    protected final T data;

    private boolean attached;

    protected CardTreeNode(T data) {
        this.data = data;
    }

    public boolean isAttached() {
        return attached;
    }

    protected void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * The controller of the node's card, or null when it has none.
     */
    public <CTRL> CTRL getController() {
        // The base node has no controller; subclasses that have one override this.
        return null;
    }

    @Override
    public Object getAttribute(String name) {
        // Only the attribute "id" is answered, from the card data; any other name gives null.
        return "id".equals(name) ? data.getId() : null;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public String getType() {
        return data.getType();
    }
}
