package com.huawei.educenter;

import com.google.android.material.tabs.TabLayout;

public class SubTabItem extends com.huawei.page.tabitem.a {
    @Override
    public String getType() {
        return "subtabitem";
    }

    @Override
    protected com.huawei.page.tabitem.b j(com.huawei.flexiblelayout.a flexibleLayout) {
        return new SubTabController(new TabLayout(flexibleLayout.getContext()));
    }
}
