/*
 * Describes a tabs component: orientation, interaction type and default index, each read from its
 * FieldAlias key, with vertical, messagechannel and 0 kept when the key is missing.
 */
package com.huawei.page.tabs;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLNodeData;

/**
 * 分页标签组件数据模型类
 *
 */
public class TabsData extends FLNodeData {
    /**
     * 布局方向
     */
    @FieldAlias("orientation")
    private String orientation = "vertical";

    /**
     * 交互类型
     */
    @FieldAlias(value = "interactionType")
    private String interactionType = "messagechannel";

    /**
     * 默认第几项
     */
    @FieldAlias(value = "defaultItem")
    private int defaultItem;

    public TabsData(String type) {
        super(type);
    }

    @Override
    public String getReuseIdentifier() {
        // Appending the orientation keeps reused views of different orientations apart, for
        // example base id T becomes T@orientation=vertical.
        return super.getReuseIdentifier() + "@orientation=" + orientation;
    }

    public int getDefaultItem() {
        return defaultItem;
    }

    public String getInteractionType() {
        return interactionType;
    }

    /**
     * 获取布局方向
     *
     * @return 布局方向
     */
    public String getOrientation() {
        return orientation;
    }
}
