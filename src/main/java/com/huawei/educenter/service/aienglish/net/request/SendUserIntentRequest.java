/*
 * Builds the signed request that sends one user turn of the free dialogue under
 * client.imdms.sendUserIntent, with SendUserIntentResponse registered for the reply. Its content
 * is read from the AiDialogueState singleton when the request is constructed. The greeting becomes
 * the nested Session's payload, and the text is either the current question or a continue marker.
 * The state must therefore be updated before the request is built, because later changes to it are
 * not picked up unless the setters are called.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.ServerBeanRegistry;
import com.huawei.educenter.service.aienglish.net.response.SendUserIntentResponse;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

/**
 * 引导语句回复请求bean。
 */
public class SendUserIntentRequest extends BaseSignRequestBean {
    public static final String API_METHOD = "client.imdms.sendUserIntent";
    public static final String CONTINUE_FLAG = "##continue";
    public static final String SCENARIO_FREE_DIALOGUE = "edu-ChildrenEnglishFreeDialogue";

    static {
        ServerBeanRegistry.registerResponseBean(API_METHOD, SendUserIntentResponse.class);
        RequestSender.registerResponse(API_METHOD, SendUserIntentResponse.class);
    }

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String scenario;

    @JsonField
    private Session session;

    @JsonField
    private String text;

    /**
     * 引导语句回复请求的session。
     */
    public static class Session extends JsonBean {
        @JsonField
        private String payload;

        @JsonField
        private boolean newSession;

        @JsonField
        private String sessionId;

        /**
         * Every Session is sent with newSession false and the literal sessionId "sessionId"; only
         * the payload varies.
         */
        public Session(String payload) {
            this.payload = payload;
            this.newSession = false;
            this.sessionId = "sessionId";
        }
    }

    public SendUserIntentRequest(boolean isContinue) {
        setMethod(API_METHOD);
        setSession(new Session(AiDialogueState.getInstance().getGreeting()));
        // For example, new SendUserIntentRequest(true) sends the text "##continue", while false
        // sends the question held in AiDialogueState.
        setText(isContinue ? CONTINUE_FLAG : AiDialogueState.getInstance().getQuestion());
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

    /**
     * 设置session。
     *
     * @param session session。
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * 设置文本。
     *
     * @param text 文本。
     */
    public void setText(String text) {
        this.text = text;
    }

}
