/*
 * A callback with one method, so a lambda can serve; it receives the switch that was just applied.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

/**
 * Told when a filter layout applies a new data filter switch.
 */
public interface FilterChangeListener {
    void onFilterChanged(BaseDetailResponse.DataFilterSwitch filterSwitch);
}
