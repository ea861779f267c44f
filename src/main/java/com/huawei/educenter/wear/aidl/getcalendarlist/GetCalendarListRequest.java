/*
 * Request bean for client.getCalendarList, sent as a form to server.des, with a next-page note and
 * a maximum result count as JSON fields.
 */
package com.huawei.educenter.wear.aidl.getcalendarlist;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class GetCalendarListRequest extends BaseRequestBean {
    private static final String TIMETABLE_APIMETHOD = "client.getCalendarList";

    @JsonField
    private String nextPageNote;
    @JsonField
    private int maxResult;

    public GetCalendarListRequest() {
        super();
        this.setMethod(TIMETABLE_APIMETHOD);
        this.targetServer = "server.des";
        this.setContentType(RequestBean.ContentType.FORM);
    }

    static {
        // Runs once at class initialization, registering GetCalendarListResponse under the method
        // name before any instance exists.
        RequestSender.registerResponse(TIMETABLE_APIMETHOD, GetCalendarListResponse.class);
    }
}
