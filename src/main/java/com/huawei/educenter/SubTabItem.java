package com.huawei.educenter;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab item card of type "subtabitem" whose tab controller is a SubTabController wrapped around a
 * new TabLayout made from the layout's context.
 */
public class SubTabItem extends com.huawei.page.tabitem.TabItemCard<com.huawei.page.tabitem.TabItemData> {
    @Override
    public String getType() {
        return "subtabitem";
    }

    @Override
    protected com.huawei.page.tabitem.TabController createTabController(com.huawei.flexiblelayout.FLContext flexibleLayout) {
        return new SubTabController(new TabLayout(flexibleLayout.getContext()));
    }
}
