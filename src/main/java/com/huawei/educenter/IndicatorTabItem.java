/*
 * A flexible-layout tab item card of type "indicatortabitem"; its tab controller is an indicator
 * view built on a new container.
 */
package com.huawei.educenter;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.huawei.educenter.framework.widget.tabitem.IndicatorTabItemData;
import com.huawei.educenter.framework.widget.tabitem.IndicatorTabItemView;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.page.tabitem.TabController;
import com.huawei.page.tabitem.TabItemCard;

/** Tab item node that shows its pages as a row of indicator dots. */
public class IndicatorTabItem extends TabItemCard<IndicatorTabItemData> {
    @Override
    protected TabController createTabController(FLContext layout) {
        // The container takes the context of the layout it belongs to, and Gravity.CENTER centres
        // the indicator inside it.
        LinearLayout container = new LinearLayout(layout.getContext());
        container.setGravity(Gravity.CENTER);
        return new IndicatorTabItemView(container);
    }

    @Override
    public String getType() {
        return "indicatortabitem";
    }
}
