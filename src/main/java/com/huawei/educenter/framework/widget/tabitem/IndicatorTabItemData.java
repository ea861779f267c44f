/*
 * Tab item data for the indicator tab; it only passes its tab ID to TabItemData.
 */
package com.huawei.educenter.framework.widget.tabitem;

import com.huawei.page.tabitem.TabItemData;

/**
 * 自定义控件--指示器控件
 */
public class IndicatorTabItemData extends TabItemData {

    public IndicatorTabItemData(String tabID) {
        super(tabID);
    }
}
