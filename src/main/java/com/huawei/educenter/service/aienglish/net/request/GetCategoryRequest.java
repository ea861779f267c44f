/*
 * Builds the signed request that fetches a category list, under client.getCategory. Because it
 * extends BaseSignRequestBean, that constructor runs first: it sets the "server.des.signed" target
 * and reads the clientId from app resources, so an app context must be available. This constructor
 * then sets the method, subject "english", assessment type "topicExercise" and the device type
 * from UserSession. categoryId stays null until setCategoryId is called.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.ServerBeanRegistry;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.RequestSender;

/**
 * 获取语料目录请求bean。
 */
public class GetCategoryRequest extends BaseSignRequestBean {
    public static final String APIMETHOD = "client.getCategory";
    public static final String DEVICE_TYPE_WEAR = "7";
    public static final String GRADE_CATEGORY_ID = "0";

    static {
        // The response class is registered under the same method name with both ServerBeanRegistry
        // and RequestSender, once at class initialization.
        ServerBeanRegistry.registerResponseBean(APIMETHOD, GetCategoryResponse.class);
        RequestSender.registerResponse(APIMETHOD, GetCategoryResponse.class);
    }

    @JsonField
    private String assessmentType;

    @JsonField
    private String categoryId;

    @JsonField
    private String deviceType;

    @JsonField
    private String subject;

    public GetCategoryRequest() {
        setMethod(APIMETHOD);
        setSubject(StartSpokenTestRequest.ENGLISH);
        setAssessmentType(StartSpokenTestRequest.TOPIC_EXERCISE);
        setDeviceType(UserSession.getInstance().getDeviceType());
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
     * 设置目录的标识ID，一级目录为0。
     *
     * @param categoryId 目录的标识ID。
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
     * 设置设备类型。
     *
     * @param deviceType 设备类型。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
