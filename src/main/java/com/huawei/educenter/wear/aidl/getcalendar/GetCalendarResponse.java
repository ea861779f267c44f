/*
 * Reply to client.getCalendar, holding one Calendar in the field calendars with a Lombok getter.
 */
package com.huawei.educenter.wear.aidl.getcalendar;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.wear.aidl.bean.Calendar;

import lombok.Getter;

public class GetCalendarResponse extends BaseResponseBean {
    @JsonField
    @Getter
    private Calendar calendars;
}
