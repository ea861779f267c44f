/*
 * Request for a swipe-down refresh of a tab, with the layout information carried as a single
 * string.
 */
package com.huawei.appgallery.foundation.store.bean.refresh;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;

public class TabSwipeDownRequest extends BaseDetailRequest {

    public static final String APIMETHOD = "client.tabSwipeDownRefresh";

    /**
     * 布局信息
     */
    private String layoutInfo_;
}
