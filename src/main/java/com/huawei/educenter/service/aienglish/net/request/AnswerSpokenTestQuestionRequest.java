/*
 * Builds the JSON body for one audio piece of a spoken-test answer, sent to the "server.des"
 * target under the client.answerSpokenTestQuestion method. Callers fill it through the setters,
 * and each @JsonField field becomes a body field. audioData is marked PRIVACY. The static block
 * pairs the method name with AnswerSpokenTestQuestionResponse when the class is first initialized,
 * so the reply to this call is read as that type.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.aienglish.net.response.AnswerSpokenTestQuestionResponse;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

/**
 * 回答口语语料问题请求bean。
 */
public class AnswerSpokenTestQuestionRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.answerSpokenTestQuestion";

    static {
        // This runs once, when the class is initialized, which is before the first instance is
        // built. The mapping therefore exists before any request of this kind can be sent.
        RequestSender.registerResponse(APIMETHOD, AnswerSpokenTestQuestionResponse.class);
    }

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String audioData;

    @JsonField
    private String audioId;

    /**
     * If it is never set it stays false, so the piece is sent as not the last one. Set it to true
     * on the final piece.
     */
    @JsonField
    private boolean lastPieceFlag;

    @JsonField
    private int order;

    @JsonField
    private String refText;

    @JsonField
    private String sessionId;

    public AnswerSpokenTestQuestionRequest() {
        targetServer = "server.des";
        setMethod(APIMETHOD);
    }

    /**
     * 设置音频数据。
     *
     * @param audioData 音频数据字符串。
     */
    public void setAudioData(String audioData) {
        this.audioData = audioData;
    }

    /**
     * 设置音频ID。
     *
     * @param audioId 音频ID字符串。
     */
    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    /**
     * 设置是否为最后一段音频。
     *
     * @param lastPieceFlag 最后一段音频数据标识。
     */
    public void setLastPieceFlag(boolean lastPieceFlag) {
        this.lastPieceFlag = lastPieceFlag;
    }

    /**
     * 设置句子在当前会话中的序号。
     *
     * @param order 序号。
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 设置标准参考文本。
     *
     * @param refText 标准参考文本字符串。
     */
    public void setRefText(String refText) {
        this.refText = refText;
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
