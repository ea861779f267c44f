/*
 * Holds the server's answer to SendUserIntentRequest. It has a Reply with a text, a list of
 * DialogCommand entries each with a type and a command string, and a SessionUpdate carrying a
 * payload string. The three parts are separate beans reached through their own getters, and each
 * is null if the reply did not include it.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 语句回复响应bean。
 */
public class SendUserIntentResponse extends BaseResponseBean implements Serializable {
    private static final long serialVersionUID = 2069611272218052601L;

    @JsonField
    private List<DialogCommand> commands;

    @JsonField
    private Reply reply;

    @JsonField
    private SessionUpdate sessionUpdate;

    /**
     * 语句回复请求的回复。
     */
    public static class Reply extends JsonBean {
        @JsonField
        private String text;

        public String getText() {
            return this.text;
        }
    }

    /**
     * 语句回复请求的命令。
     */
    public static class DialogCommand extends JsonBean {
        @JsonField
        private String command;

        @JsonField
        private String type;

        public String getCommand() {
            return this.command;
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * 语句回复请求的会话更新bean。
     */
    public static class SessionUpdate extends JsonBean {
        /**
         * This field has the same name as the payload of SendUserIntentRequest.Session, which that
         * request builds from AiDialogueState's greeting.
         */
        @JsonField
        private String payload;

        public String getPayload() {
            return this.payload;
        }
    }

    public List<DialogCommand> getCommands() {
        return this.commands;
    }

    public Reply getReply() {
        return this.reply;
    }

    public SessionUpdate getSessionUpdate() {
        return this.sessionUpdate;
    }
}
