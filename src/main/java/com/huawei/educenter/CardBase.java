/*
 * An abstract card-kit card. Subclasses receive view attach and detach callbacks, wire up a click
 * listener and take data-change notices; the bound bean sits in a protected field that subclasses
 * set.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

/**
 * A card of the card kit that shows one bean, hands its clicks on and hears changes of its data.
 */
public abstract class CardBase {
    protected CardBean cardBean;

    public CardBean getCardBean() {
        return cardBean;
    }

    public abstract void onViewAttached();

    public abstract void onViewDetached();

    public abstract void bindClickListener(OnCardClickListener listener);

    public abstract void onDataChanged(DataChangeMarker marker);
}
