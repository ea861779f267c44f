/*
 * Holds the sessionId returned when a spoken test starts. AnswerSpokenTestQuestionRequest and
 * EndSpokenTestRequest take such an id through setSessionId.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

/**
 * 开始口语测试响应bean。
 */
public class StartSpokenTestResponse extends BaseResponseBean implements Serializable {

    @JsonField
    private String sessionId;

    public String getSessionId() {
        return this.sessionId;
    }

}
