/*
 * Request bean for the client.getCalendar method, sent as a form to the server.des target, with an
 * optional calendarId set through Lombok's setter.
 */
package com.huawei.educenter.wear.aidl.getcalendar;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

import lombok.Setter;

public class GetCalendarRequest extends BaseRequestBean {
    private static final String TIMETABLE_APIMETHOD = "client.getCalendar";

    @JsonField
    @Setter
    private String calendarId;

    public GetCalendarRequest() {
        super();
        this.setMethod(TIMETABLE_APIMETHOD);
        this.targetServer = "server.des";
        this.setContentType(RequestBean.ContentType.FORM);
    }

    static {
        // Runs once when the class is initialized, registering GetCalendarResponse under the
        // method name before any instance is built.
        RequestSender.registerResponse(TIMETABLE_APIMETHOD, GetCalendarResponse.class);
    }
}
