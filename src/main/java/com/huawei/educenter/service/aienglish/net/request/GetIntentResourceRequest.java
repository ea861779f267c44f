/*
 * Builds the signed request for the leading and ending words of a multi-turn dialogue, under
 * client.ecdms.getIntentResource, with GetIntentResourceResponse registered for the reply. The
 * constructor sets the scenario to the free-dialogue id, the same value that SendUserIntentRequest
 * uses. The scenario field is marked PRIVACY.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.ServerBeanRegistry;
import com.huawei.educenter.service.aienglish.net.response.GetIntentResourceResponse;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

/**
 * 获取多轮对话引导语句请求bean。
 */
public class GetIntentResourceRequest extends BaseSignRequestBean {
    public static final String API_METHOD = "client.ecdms.getIntentResource";
    public static final String SCENARIO_FREE_DIALOGUE = "edu-ChildrenEnglishFreeDialogue";

    static {
        ServerBeanRegistry.registerResponseBean(API_METHOD, GetIntentResourceResponse.class);
        RequestSender.registerResponse(API_METHOD, GetIntentResourceResponse.class);
    }

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String scenario;

    public GetIntentResourceRequest() {
        setMethod(API_METHOD);
        setScenario(SCENARIO_FREE_DIALOGUE);
    }

    /**
     * 设置情景id。
     *
     * @param scenario 情景id。
     */
    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

}
