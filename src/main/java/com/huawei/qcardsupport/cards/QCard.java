/*
 * Renders a quick card inside a flexible layout page. createView makes a full-width, content-high
 * QCardView, and bindData later downloads the card named by the data's quick card uri and renders
 * it into that view with the data's JSON.
 */
package com.huawei.qcardsupport.cards;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.QCardView;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.DataJson;
import com.huawei.educenter.QuickCardManager;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

/**
 * A quick card of a page: the card that the data's quick card uri names, fetched once and rendered
 * by the fast-app engine from the card data.
 */
public class QCard extends BaseCard<QCardData> {
    private QCardView cardView;

    @Override
    protected View createView(FLContext context, ViewGroup parent) {
        cardView = new QCardView(context.getContext(), null);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return cardView;
    }

    @Override
    protected void bindData(FLContext context, FLDataGroup group, QCardData data) {
        if (data == null) {
            return;
        }
        DataJson dataJson = data.getDataJson();
        // The loaded flag lives on the data, so after a successful download a card is not fetched
        // again for that data object. A failed download leaves the flag false and is retried on
        // the next bind.
        if (!data.isLoaded()) {
            data.setLoaded(QuickCardManager.downloadCard(data.getQuickCard()));
        }
        if (data.isLoaded()) {
            cardView.render(data.getQuickCard(), dataJson.getJson());
        }
    }
}
