/*
 * Card bean base that carries a filter type string. The three constants name the event kinds a
 * filter can be, and getFilterType returns whatever value was assigned to the field.
 */
package com.huawei.appgallery.foundation.ui.framework.filter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * 事件card的基类
 *
 */
public class BaseEventCardBean extends BaseCardBean {

    /**
     * 点击事件
     */
    public static final String FILTER_CLICK = "clickfilter";

    /**
     * 显示需要点击的tips
     */
    public static final String FILTER_TIP = "tipfilter";

    /**
     * 显示事件
     */
    public static final String FILTER_DISPLAY = "displayfilter";

    private String filterType;//作为类型标志

    public String getFilterType() {
        return filterType;
    }
}
