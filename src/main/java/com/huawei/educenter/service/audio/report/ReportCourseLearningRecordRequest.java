/*
 * Request bean for the client.user.reportCourseLearningRecord call, with its payload fields marked
 * @JsonField and the user id marked privacy level. The static block maps this method name to
 * ReportCourseLearningRecordResponse. The constructor fills the method name, the target server and
 * the current user. recordId and times lack the @JsonField mark that the other fields carry.
 */
package com.huawei.educenter.service.audio.report;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class ReportCourseLearningRecordRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.user.reportCourseLearningRecord";
    @JsonField
    private String courseId;
    @JsonField
    private String startTime;
    @JsonField
    private int duration;
    /**
     * Percent and learningStatus stay null until set, so an unset value is distinct from zero.
     */
    @JsonField
    private Integer percent = null;
    @JsonField
    private Integer learningStatus = null;
    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String userId;

    /**
     * The local record this report comes from.
     */
    private String recordId;

    /**
     * How many plays the report stands for.
     */
    private int times;

    static {
        // Runs once when the class loads, so the response type is mapped before the first request
        // is built.
        RequestSender.registerResponse(APIMETHOD, ReportCourseLearningRecordResponse.class);
    }

    public ReportCourseLearningRecordRequest() {
        setMethod(APIMETHOD);
        // Taken at construction, so a request built before a sign-in change carries the earlier
        // user.
        userId = UserSession.getInstance().getUserId();
        targetServer = "server.des.signed";
    }

    public Integer getPercent() {
        return percent;
    }

    public void setCourseId(String str) {
        courseId = str;
    }

    public void setDuration(int i) {
        duration = i;
    }

    public void setLearningStatus(Integer num) {
        learningStatus = num;
    }

    public void setPercent(Integer num) {
        percent = num;
    }

    public void setStartTime(String str) {
        startTime = str;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
