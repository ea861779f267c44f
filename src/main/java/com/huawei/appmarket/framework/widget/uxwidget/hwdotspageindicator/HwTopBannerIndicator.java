/*
 * Adds no behaviour: both constructors pass straight to HwDotsPageIndicator, so only the type name
 * differs, whether used from code or from layout XML.
 */
package com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;

/**
 * The dots under a top banner, one per banner page.
 */
public class HwTopBannerIndicator extends HwDotsPageIndicator {
    public HwTopBannerIndicator(Context context) {
        super(context);
    }

    public HwTopBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
