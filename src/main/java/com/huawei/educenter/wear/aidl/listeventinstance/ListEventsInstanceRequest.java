/*
 * Builds a form-encoded request for one calendar's event instances in a time window. The static
 * block registers ListEventsInstanceResponse with RequestSender under the same method name once
 * the class loads, and the constructor sets that method and the target server.
 */
package com.huawei.educenter.wear.aidl.listeventinstance;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

import lombok.Setter;

/**
 * Asks for the event instances of one calendar between startTime and endTime, read in timeZone.
 */
public class ListEventsInstanceRequest extends BaseRequestBean {
    private static final String TIMETABLE_APIMETHOD = "client.listEventsInstance";

    /**
     * Each field is set through its Lombok setter and stays null until set.
     */
    @JsonField
    @Setter
    private String calendarId;

    @JsonField
    @Setter
    private String startTime;

    @JsonField
    @Setter
    private String endTime;

    @JsonField
    @Setter
    private String timeZone;

    public ListEventsInstanceRequest() {
        super();
        this.setMethod(TIMETABLE_APIMETHOD);
        this.targetServer = "server.des";
        this.setContentType(RequestBean.ContentType.FORM);
    }

    static {
        RequestSender.registerResponse(TIMETABLE_APIMETHOD, ListEventsInstanceResponse.class);
    }
}
