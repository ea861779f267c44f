/*
 * JSON bean for a remark payload. It holds a list of topics, each with English and Chinese wording
 * and an integer order, plus a list of example responses. Both getters return the stored list
 * references directly, without copying or sorting.
 */
package com.huawei.educenter.service.aienglish.freedialogue.controller.command;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public class DisplayTextCommandRemark extends JsonBean {

    @JsonField
    List<Topic> topicList;

    @JsonField
    List<String> nextExampleResponses;

    public List<String> getNextExampleResponses() {
        return nextExampleResponses;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public static class Topic extends JsonBean {

        @JsonField
        private String englishTopic;

        @JsonField
        private String chineseTopic;

        /**
         * Read back as stored; nothing here sorts topicList by this value.
         */
        @JsonField
        private int order;

        public String getChineseTopic() {
            return chineseTopic;
        }

        public String getEnglishTopic() {
            return englishTopic;
        }

        public int getOrder() {
            return order;
        }
    }
}
