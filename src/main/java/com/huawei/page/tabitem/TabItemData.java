/*
 * Holds a tab card's default selected index and interaction type, each filled from the data key
 * named in its FieldAlias; TabItemCard may overwrite the interaction type before choosing a
 * handler.
 */
package com.huawei.page.tabitem;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLNodeData;

/**
 * 标签页数据模型类
 *
 */
public class TabItemData extends FLNodeData {
    /**
     * 默认选中项
     */
    @FieldAlias("defaultItem")
    private int defaultItem;

    /**
     * 交互类型
     */
    @FieldAlias("interactionType")
    private String interactionType;

    public TabItemData(String type) {
        super(type);
    }

    /**
     * Package-private for TabItemCard; stays 0 when the key is absent, which selects the first
     * tab.
     */
    int getDefaultItem() {
        return defaultItem;
    }

    /**
     * 获取交互方式
     *
     * @return 交互类型
     */
    public String getInteractionType() {
        return interactionType;
    }

    /**
     * 设置交互方式
     *
     * @param interactionType 交互类型
     */
    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }
}
