/*
 * Holds one calendar record as a JsonBean: id, name, description, time zone, type, a locked flag
 * and extra term and lesson data in CalendarExtendProperties; Lombok gives getters for id,
 * timeZone and calendarType.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import lombok.Getter;

public class Calendar extends JsonBean {
    @JsonField
    @Getter
    private String id;//日历唯一ID
    @JsonField
    private String summary;//日历名称
    @JsonField
    private String description;//概述
    @JsonField
    @Getter
    private String timeZone;//时区
    @JsonField
    private CalendarExtendProperties extendProperties;//额外信息
    @JsonField
    @Getter
    private String calendarType;//日历类型
    @JsonField
    private boolean locked;
    /**
     * The only field here without a JsonField tag.
     */
    private boolean guardBtnLocked;
}
