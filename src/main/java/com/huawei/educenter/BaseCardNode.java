/*
 * Base for card nodes that builds a card container view and records whether the node is between
 * onResume and onPause. The constructor that takes a context stores the per-line card count and
 * reads a spacing dimension in pixels for subclasses. The no-argument constructor leaves context
 * null and spacing zero. createView inflates the container and, when the node is expanded,
 * switches its inner LinearLayout to a vertical column.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.cardkit.node.AbsNode;

public abstract class BaseCardNode extends AbsNode {

    protected Context context;

    private boolean attached = false;

    protected int spacing;

    public BaseCardNode() {
    }

    public BaseCardNode(Context context2, int i) {
        this.cardNumberPerLine = i;
        // getDimension returns a float in pixels and the cast drops the fraction, so 12.75 becomes
        // 12.
        this.spacing = (int) context2.getResources().getDimension(CardDimens.spacing);
        this.context = context2;
    }

    @Override
    public ViewGroup createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With a non-null parent, inflate attaches the layout to that parent and returns the
        // parent, so the lookup below searches the parent's whole tree.
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(CardLayouts.container, viewGroup);
        if (this.expanded) {
            // Expanded nodes lay their cards out vertically with wrapped width
            ViewGroup viewGroup3 = (ViewGroup) viewGroup2.findViewById(CardIds.container);
            if (viewGroup3 instanceof LinearLayout) {
                ViewGroup.LayoutParams layoutParams = viewGroup3.getLayoutParams();
                // Both type checks must pass, which means the container sits inside a LinearLayout
                // parent; if either fails, the view is returned without these changes.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                    layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((LinearLayout) viewGroup3).setOrientation(LinearLayout.VERTICAL);
                }
            }
        }
        return viewGroup2;
    }

    public boolean isAdjustable() {
        return true;
    }

    @Override
    public void onPause() {
        // The flag changes before the super call, so anything the base class triggers already sees
        // the new state.
        this.attached = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        this.attached = true;
        super.onResume();
    }

    public boolean isAttached() {
        return this.attached;
    }
}
