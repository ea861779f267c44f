/*
 * Request bean for the client.user.reportLessonLearningRecord call, with @JsonField payload fields
 * and a privacy-marked user id. The static block maps the method name to
 * ReportLessonLearningRecordResponse. Unlike the course request, the constructor leaves userId
 * unset, so callers must supply it through setUserId. recordId and times lack the @JsonField mark.
 */
package com.huawei.educenter.service.audio.report;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class ReportLessonLearningRecordRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.user.reportLessonLearningRecord";
    @JsonField
    private Integer lessonPercent = null;
    @JsonField
    private int duration;
    @JsonField
    private String lessonId;
    @JsonField
    private String courseId;
    @JsonField
    private String startTime;
    @JsonField
    private Integer lessonLearningStatus = null;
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
        // Runs once at class load, before any instance exists.
        RequestSender.registerResponse(APIMETHOD, ReportLessonLearningRecordResponse.class);
    }

    public ReportLessonLearningRecordRequest() {
        setMethod(APIMETHOD);
        // Uses the same target server value as the course report request.
        targetServer = "server.des.signed";
    }

    public Integer getLessonPercent() {
        return lessonPercent;
    }

    public void setCourseId(String str) {
        courseId = str;
    }

    public void setDuration(int i) {
        duration = i;
    }

    public void setLessonId(String str) {
        lessonId = str;
    }

    public void setLessonLearningStatus(Integer num) {
        lessonLearningStatus = num;
    }

    public void setLessonPercent(Integer num) {
        lessonPercent = num;
    }

    public void setStartTime(String str) {
        startTime = str;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This is the only place userId gets a value; if it is never called, the field stays null.
     */
    public void setUserId(String str) {
        userId = str;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
