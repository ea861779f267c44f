/*
 * Card data for a reservation card. It adds title, background image, description text, related
 * detail id, reservation button state, version, search word and share fields to the decorated app
 * card bean. equals and hashCode only defer to the parent, so equality follows the parent bean's
 * rules.
 */
package com.huawei.appgallery.foundation.card.gamereserve.bean;

import com.huawei.educenter.JsonField;

/**
 * 预约Card的数据结构
 */
public class OrderAppCardBean extends BaseDecorateAppCardBean {

    private static final long serialVersionUID = 6522344796339893835L;

    /**
     * 标题名称
     */
    private String title_;

    /**
     * 背景图片
     */
    private String backgroundImg_;

    /**
     * 文案
     */
    private String description_ = "";

    /**
     * 应用对应的关联详情id
     */
    private String relatedDetailId_;

    /**
     * 预约按钮状态
     */
    private int orderState = 0;

    private String portalUrl_;

    /**
     * 版本号
     */
    private int orderVersionCode_;

    @JsonField
    private String searchWord;

    @JsonField
    private int shareType = 1;

    private String sourceUri;

    /**
     * alpha test 信息时间戳
     */
    private long alphaTestTimestamp_;

    private int state_;

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
