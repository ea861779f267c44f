/*
 * Abstract holder for an event card: callers set its Context and BaseEventCardBean, and subclasses
 * decide through isValid whether the card can be used.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.filter.BaseEventCardBean;

/**
 * 事件卡片类
 */
public abstract class EventCardHolder {
    private Context context;
    private BaseEventCardBean cardBean;

    /**
     * 设置上下文
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 校验是否有效
     */
    public abstract boolean isValid();

    /**
     * 设置卡片参数
     * @param cardBean 卡片
     */
    public void setCardBean(BaseEventCardBean cardBean) {
        this.cardBean = cardBean;
    }

}
