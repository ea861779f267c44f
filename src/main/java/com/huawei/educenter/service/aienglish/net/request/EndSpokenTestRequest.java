/*
 * Builds the body that closes a spoken test, sent to "server.des" under client.endSpokenTest, with
 * the reply registered as EndSpokenTestResponse. The constructor presets subject "english" and
 * assessment type "topicExercise" from StartSpokenTestRequest's constants, so start and end
 * requests built with defaults agree on both. endFlag starts at NORMAL_END. The sessionId, the
 * assessment id and the scenario ids are left for the caller to set; until then they stay null, or
 * 0 for assessmentId.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;
import com.huawei.educenter.RequestSender;

/**
 * 结束口语测试请求bean。
 */
public class EndSpokenTestRequest extends BaseRequestBean {
    /**
     * These are the two endFlag values: 1 for a normal finish and 2 for an aborted one. setEndFlag
     * accepts any int, so other values pass through unchecked.
     */
    public static final int ABORT_END = 2;
    public static final String APIMETHOD = "client.endSpokenTest";
    public static final int NORMAL_END = 1;

    static {
        RequestSender.registerResponse(APIMETHOD, EndSpokenTestResponse.class);
    }

    @JsonField
    private long assessmentId;

    @JsonField
    private String assessmentType;

    @JsonField
    private String scenarioId;

    @JsonField
    private String scenarioPhaseId;

    @JsonField
    private String sessionId;

    @JsonField
    private String subject;

    @JsonField
    private int endFlag;

    public EndSpokenTestRequest() {
        targetServer = "server.des";
        setMethod(APIMETHOD);
        // These are compile-time String constants, so reading them does not initialize
        // StartSpokenTestRequest and does not run that class's response registration.
        setSubject(StartSpokenTestRequest.ENGLISH);
        setAssessmentType(StartSpokenTestRequest.TOPIC_EXERCISE);
        // Call setEndFlag(ABORT_END) to report an aborted test.
        endFlag = NORMAL_END;
    }

    /**
     * 设置评测的唯一标识ID。
     *
     * @param assessmentId 评测的唯一标识ID。
     */
    public void setAssessmentId(long assessmentId) {
        this.assessmentId = assessmentId;
    }

    /**
     * 设置评测的类型。
     *
     * @param assessmentType 评测的类型。
     */
    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }

    /**
     * 设置是否正常结束测评的标识。
     *
     * @param endFlag 是否正常结束测评的标识。
     */
    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    /**
     * 设置情景Id。
     *
     * @param scenarioId 情景Id。
     */
    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    /**
     * 设置情景阶段Id。
     *
     * @param scenarioPhaseId 情景阶段Id。
     */
    public void setScenarioPhaseId(String scenarioPhaseId) {
        this.scenarioPhaseId = scenarioPhaseId;
    }

    /**
     * 设置学科。
     *
     * @param subject 学科。
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 设置开始口语测试时返回的标识ID。
     *
     * @param sessionId 会话的标识ID。
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
