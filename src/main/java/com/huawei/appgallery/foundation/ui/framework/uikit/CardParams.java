/*
 * Pairs an ActivityRequest with a layout type number. The constructor stores both as given, and
 * subclasses can reach them.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import com.huawei.educenter.ActivityRequest;

public class CardParams {

    protected ActivityRequest cardData;

    protected int layoutType;

    public CardParams(ActivityRequest cardData, int layoutType) {
        this.cardData = cardData;
        this.layoutType = layoutType;
    }
}
