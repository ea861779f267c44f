/*
 * Tab item card of type "bottomtabitem" whose tab controller wraps a Material bottom navigation
 * view.
 */
package com.huawei.educenter;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationTabItem extends com.huawei.page.tabitem.TabItemCard<com.huawei.page.tabitem.TabItemData> {
    @Override
    protected com.huawei.page.tabitem.TabController createTabController(com.huawei.flexiblelayout.FLContext layout) {
        // Each call builds a new view from the FLContext's Android context.
        return new BottomTabItemView(new BottomNavigationView(layout.getContext()));
    }

    @Override
    public String getType() {
        return "bottomtabitem";
    }
}
