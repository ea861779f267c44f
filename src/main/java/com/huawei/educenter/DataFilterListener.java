/*
 * Receives the BaseDetailResponse.DataFilterSwitch carried by a detail response through its single
 * callback.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

public interface DataFilterListener {
    /**
     * @param dataFilterSwitch DataFilterSwitch
     */
    void onDataFilterChanged(BaseDetailResponse.DataFilterSwitch dataFilterSwitch);
}
