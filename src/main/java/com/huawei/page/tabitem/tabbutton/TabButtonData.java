/*
 * Carries one tab button's icon, name, and normal and selected style strings, each filled from the
 * data key given in its FieldAlias and exposed only through getters; TabButton reads only the
 * name.
 */
package com.huawei.page.tabitem.tabbutton;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

/**
 * 自定义Tab数据模型类
 *
 */
public class TabButtonData extends FLCardData {
    /**
     * 子项图标
     */
    @FieldAlias("icon")
    private String icon;

    /**
     * 子项名称
     */
    @FieldAlias(value = "name")
    private String name;

    /**
     * 非选中状态的样式
     */
    @FieldAlias(value = "normalStyle")
    private String normalStyle;

    /**
     *  选中状态的样式
     */
    @FieldAlias(value = "selectedStyle")
    private String selectedStyle;

    /**
     * The type string is passed unchanged to FLCardData.
     */
    public TabButtonData(String type) {
        super(type);
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNormalStyle() {
        return normalStyle;
    }

    public String getSelectedStyle() {
        return selectedStyle;
    }
}
