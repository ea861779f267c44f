/*
 * Holds extra display fields for a card component, both starting at -1 and marked with JsonField
 * for the base bean's JSON mapping.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.component;

import com.huawei.educenter.BaseJsonBean;
import com.huawei.educenter.JsonField;

/**
 * 组件的扩展信息
 */
public class NormalCardComponentData extends BaseJsonBean {
    /**
     * 可以按这种方式扩展自定义字段
     */

    @JsonField
    private int customDisplayField = -1;

    @JsonField
    private int customDisplayField1 = -1;

    public NormalCardComponentData() {
    }
}
