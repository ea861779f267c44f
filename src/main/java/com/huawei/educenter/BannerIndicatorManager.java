/*
 * Creates one shared manager on the first synchronized getInstance call and keeps a list of
 * top-banner indicators that callers add and remove. Duplicates are allowed, and removal drops the
 * first equal entry.
 */
package com.huawei.educenter;

import com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator.HwTopBannerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerIndicatorManager {
    private List<HwTopBannerIndicator> indicators = new ArrayList<>();

    private static BannerIndicatorManager instance;

    public static synchronized BannerIndicatorManager getInstance() {
        if (instance == null) {
            instance = new BannerIndicatorManager();
        }
        return instance;
    }

    public void addIndicator(HwTopBannerIndicator indicator) {
        indicators.add(indicator);
    }

    public void removeIndicator(HwTopBannerIndicator indicator) {
        indicators.remove(indicator);
    }

}
