/*
 * Holds the corpus returned for GetCorpusRequest as a list of SingleCorpus entries, each with a
 * question, its answer and an order number. Both levels are Serializable with fixed
 * serialVersionUIDs.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取语料库响应bean。
 */
public class GetCorpusResponse extends BaseResponseBean implements Serializable {
    private static final long serialVersionUID = -7993621121012081253L;

    @JsonField
    private List<SingleCorpus> corpus;

    public List<SingleCorpus> getCorpus() {
        return this.corpus;
    }

    /**
     * 语料问题及答案bean。
     */
    public static class SingleCorpus extends JsonBean implements Serializable {
        private static final long serialVersionUID = 1618916599514985187L;

        @JsonField
        private String answer;

        @JsonField
        private int order;

        @JsonField
        private String question;

        public String getAnswer() {
            return this.answer;
        }

        /**
         * order is returned as parsed. The list is not sorted by it here, so a caller that needs
         * the sequence must sort the list itself.
         */
        public int getOrder() {
            return this.order;
        }

        public String getQuestion() {
            return this.question;
        }
    }
}
