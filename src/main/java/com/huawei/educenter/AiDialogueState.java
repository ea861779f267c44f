/*
 * Holds the mutable texts and lists of one AI spoken-dialogue session in a single process-wide
 * instance, reached through getInstance. Callers write fields through the setters and read them
 * back later. reset returns every string to empty and replaces both lists with new empty lists. No
 * synchronization is applied, so every caller reads and writes the same unguarded fields.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.aienglish.freedialogue.controller.command.DisplayTextCommandRemark;

import java.util.ArrayList;
import java.util.List;

/**
 * AI口语对话状态数据
 *
 */
public class AiDialogueState {

    /**
     * 问候语
     */
    private String greeting = "";

    /**
     * 问题
     */
    private String question = "";

    /**
     * 回复建议
     */
    private String reply = "";

    /**
     * question提示
     */
    private String hint = "";

    /**
     * reply反馈
     */
    private String feedback = "";

    /**
     * 告别词
     */
    private String farewell = "";
    /**
     * Null until setKeywords or reset runs, unlike the string fields, which start as empty
     * strings; the same holds for topics.
     */
    private List<String> keywords;
    private List<DisplayTextCommandRemark.Topic> topics;

    private AiDialogueState() {
    }

    public static AiDialogueState getInstance() {
        // The Holder class is loaded on the first call, so the instance is created lazily, and
        // class initialization guarantees it is built only once across threads.
        return Holder.instance;
    }

    /**
     * 所有属性值设置为初始值
     */
    public void reset() {
        setGreeting("");
        setQuestion("");
        setReply("");
        setHint("");
        setFeedback("");
        setFarewell("");
        // New lists are assigned rather than the old ones being cleared, so a list a caller
        // fetched earlier keeps its contents.
        setKeywords(new ArrayList<String>());
        setTopics(new ArrayList<DisplayTextCommandRemark.Topic>());
    }

    public String getHint() {
        return hint;
    }

    public String getFarewell() {
        // When StringUtils reports the stored farewell as empty, a fixed English sign-off is
        // returned in its place.
        if (StringUtils.isEmpty(farewell)) {
            return "It’s good to talk to you. See you next time!";
        }
        return farewell;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getReply() {
        return reply;
    }

    public String getQuestion() {
        return question;
    }

    public List<DisplayTextCommandRemark.Topic> getTopics() {
        return topics;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setFarewell(String farewell) {
        this.farewell = farewell;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTopics(List<DisplayTextCommandRemark.Topic> topic) {
        this.topics = topic;
    }

    private static class Holder {
        private static AiDialogueState instance = new AiDialogueState();
    }
}
