/*
 * Builds the body that opens a spoken test, sent to "server.des" under client.startSpokenTest. Its
 * reply is registered as StartSpokenTestResponse, which carries the session id that the answer and
 * end requests take. The constructor presets the subject and assessment type, and the scenario and
 * assessment ids are left for the caller to set.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.aienglish.net.response.StartSpokenTestResponse;
import com.huawei.educenter.RequestSender;

/**
 * 开始口语测试请求bean。
 */
public class StartSpokenTestRequest extends BaseRequestBean {
    /**
     * ENGLISH and TOPIC_EXERCISE are the defaults used by this class, EndSpokenTestRequest and
     * GetCategoryRequest. FOLLOW_SENTENCE is another assessment type string that a caller can pass
     * to setAssessmentType.
     */
    public static final String APIMETHOD = "client.startSpokenTest";
    public static final String ENGLISH = "english";
    public static final String FOLLOW_SENTENCE = "followSentence";
    public static final String TOPIC_EXERCISE = "topicExercise";

    static {
        RequestSender.registerResponse(APIMETHOD, StartSpokenTestResponse.class);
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
    private String subject;

    public StartSpokenTestRequest() {
        targetServer = "server.des";
        setMethod(APIMETHOD);
        setSubject(ENGLISH);
        setAssessmentType(TOPIC_EXERCISE);
    }

    /**
     * 设置评测类型。
     *
     * @param assessmentType 评测类型。
     */
    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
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
     * 设置评测的学科。
     *
     * @param subject 评测的学科。
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

}
