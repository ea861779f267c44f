/*
 * Ties a card's context to the view group it is drawn in, through ViewUtils.bindCardContext.
 */
package com.huawei.quickcard;

import android.view.ViewGroup;

import com.huawei.quickcard.utils.ViewUtils;

/**
 * The root of a rendered card: the view group the card is drawn in, bound to the card's context.
 */
public class QuickCardRoot {
    private final CardContext cardContext;

    private ViewGroup rootViewGroup;

    public QuickCardRoot(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    public CardContext getCardContext() {
        return cardContext;
    }

    public ViewGroup getRootViewGroup() {
        return rootViewGroup;
    }

    public void setRootViewGroup(ViewGroup rootViewGroup) {
        // The previous group is bound to null before the new one gets the card context; passing
        // null performs only that first step.
        if (this.rootViewGroup != null) {
            ViewUtils.bindCardContext(this.rootViewGroup, null);
        }
        this.rootViewGroup = rootViewGroup;
        if (rootViewGroup != null) {
            ViewUtils.bindCardContext(rootViewGroup, cardContext);
        }
    }
}
