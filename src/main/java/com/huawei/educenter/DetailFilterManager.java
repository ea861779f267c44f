/*
 * Singleton observer registry that passes a detail response's data-filter switch to each
 * registered listener.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

import java.util.Map;

public class DetailFilterManager extends ObserverRegistry<DataFilterListener> {
    private static DetailFilterManager INSTANCE = new DetailFilterManager();

    private DetailFilterManager() {

    }

    public static DetailFilterManager getInstance() {
        return INSTANCE;
    }

    public void applyFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        // The inherited listener map may be null; null entries are skipped, and listeners are
        // called in the map's iteration order.
        if (null != this.listeners) {
            for (Map.Entry<String, DataFilterListener> item : this.listeners.entrySet()) {
                DataFilterListener detailDataFilter = item.getValue();
                if (null != detailDataFilter) {
                    detailDataFilter.onDataFilterChanged(dataFilterSwitch);
                }
            }
        }
    }
}
