/*
 * A card that keeps a QCardView and an ID. withView sets the card's root view through
 * BaseCard2.setView and returns the card for chaining.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.QCardView;

public class QuickCardItem extends BaseCard2 {
    private QCardView cardView;

    private String cardId;

    public QuickCardItem(Context context, QCardView cardView) {
        super(context);
        this.cardView = cardView;
    }

    public BaseCard2 withView(View itemView) {
        setView(itemView);
        return this;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
