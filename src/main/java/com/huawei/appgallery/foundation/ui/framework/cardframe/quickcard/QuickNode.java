/*
 * Card node that supplies a quick card. createView inflates a container and adds a new QCardView,
 * bindCards wraps that view in a QuickCardItem carrying the node's card name, and onDestroy
 * releases and tears the view down. createView must run before bindCards; otherwise the item
 * receives a null view.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.educenter.BaseCardNode;
import com.huawei.educenter.LayoutRes;
import com.huawei.educenter.QuickCardItem;
import com.huawei.educenter.QuickCardManager;

public class QuickNode extends BaseCardNode {
    private String cardName;
    private QCardView cardView;

    public QuickNode(Context context) {
        super(context, 1);
    }


    @Override
    public boolean bindCards(ViewGroup viewGroup, ViewGroup basecardLayout) {

        QuickCardItem quickCardItem = new QuickCardItem(context, cardView);
        quickCardItem.withView(viewGroup);
        quickCardItem.setCardId(cardName);
        addCard(quickCardItem);

        return true;
    }

    @Override
    public ViewGroup createView(LayoutInflater inflater, ViewGroup parent) {
        // 最外层容器
        ViewGroup v = (ViewGroup) inflater.inflate(LayoutRes.quick_card_container, parent);
        cardView = new QCardView(context, null);
        v.addView(cardView);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardView != null) {
            // The view is released from QuickCardManager, then its card is stopped and destroyed,
            // and the reference is dropped so a second onDestroy skips this block.
            QuickCardManager.getInstance().release(cardView);
            cardView.stopCard();
            cardView.destroyCard();
            cardView = null;
        }
    }
}
