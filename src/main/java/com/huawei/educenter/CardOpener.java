/*
 * Starts the app-detail activity for a card. The card's id becomes the request's uri, and the
 * request goes through FragmentFactory under the name "appdetail.activity".
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;

/**
 * Opens the detail page of a card, named by its detail id.
 */
public final class CardOpener {
    private CardOpener() {
    }

    /**
     * False when the card has no detail id or the page can't be started.
     */
    public static boolean openCard(Context context, CardInfo cardInfo) {
        // A null context, a null card or an empty id returns false before any protocol is built.
        if (context == null || cardInfo == null || TextUtils.isEmpty(cardInfo.getId())) {
            return false;
        }
        AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(cardInfo.getId());
        protocol.setRequest(request);
        return FragmentFactory.getInstance().startActivity(context, new ActivityRequest("appdetail.activity", protocol));
    }
}
