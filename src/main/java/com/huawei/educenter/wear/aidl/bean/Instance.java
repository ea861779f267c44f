/*
 * One event occurrence: name, description, start and end as EventDateTime, extra properties,
 * all-day flag, event and recurrence ids, recurrence rules, update time and status, as a
 * Serializable JsonBean. Lombok gives getters for summary, start, end and extendProperties.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.google.gson.GsonBuilder;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.ScheduleNode;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class Instance extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Carries no JsonField tag, as courseNumber also does not.
     */
    private ScheduleNode node;
    /**
     * id
     */
    @JsonField
    private String id;
    /**
     * 事件名称
     */
    @JsonField
    @Getter
    private String summary;
    /**
     * 描述
     */
    @JsonField
    private String description;
    /**
     * 开始时间
     */
    @JsonField
    @Getter
    private EventDateTime start;
    /**
     * 结束时间
     */
    @JsonField
    @Getter
    private EventDateTime end;
    @JsonField
    @Getter
    private EventExtendProperties extendProperties;
    /**
     * 是否是全天事件
     */
    @JsonField
    private boolean isAllDay;
    @JsonField
    private String eventId;
    /**
     * 修改时间
     */
    @JsonField
    private String lastUpdate;
    /**
     * 重复事件
     */
    @JsonField
    private List<String> recurrence;
    @JsonField
    private EventDateTime originalStart;
    /**
     * 重复事件id
     */
    @JsonField
    private String recurringEventId;
    /**
     * 状态
     */
    @JsonField
    private String status;
    private String courseNumber;

    public Instance() {
        super();
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call, which serializes every non-static, non-transient field
        // by reflection, node and courseNumber included; with HTML escaping off, characters such
        // as < and & stay literal instead of becoming unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
