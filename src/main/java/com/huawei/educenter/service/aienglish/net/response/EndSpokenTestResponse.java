/*
 * Holds the result of ending a spoken test as nested JSON beans. The response carries a baseUrl
 * and a TestReport; the report holds a list of SentenceEstimate, and each sentence holds a list of
 * WordEstimate. Every level is declared Serializable with its own fixed serialVersionUID.
 * AnswerSpokenTestQuestionResponse also reuses WordEstimate for single answers. Accuracy, fluency
 * and scores are strings, while levels and time taken are ints.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 结束口语测试响应bean。
 */
public class EndSpokenTestResponse extends BaseResponseBean implements Serializable {
    /**
     * Changing this value makes previously serialized instances of the class fail to deserialize.
     */
    private static final long serialVersionUID = 6995783699975757601L;

    @JsonField
    private String baseUrl;

    @JsonField
    private TestReport testReport;

    /**
     * 评测报告bean。
     */
    public static class TestReport extends JsonBean implements Serializable {
        private static final long serialVersionUID = -3968519610344051579L;

        @JsonField
        private String assessmentType;

        @JsonField
        private int overallLevel;

        @JsonField
        private List<SentenceEstimate> sentences;

        @JsonField
        private String scenarioId;

        @JsonField
        private String scenarioPhaseId;

        @JsonField
        private String time;

        @JsonField
        private int timeTaken;

        public int getOverallLevel() {
            return this.overallLevel;
        }

        /**
         * Returns the bean's own list, not a copy, so a caller that modifies it changes the
         * report. It is null if the list was never filled.
         */
        public List<SentenceEstimate> getSentences() {
            return this.sentences;
        }

        public int getTimeTaken() {
            return this.timeTaken;
        }
    }

    /**
     * 单词评测报告bean。
     */
    public static class WordEstimate extends JsonBean implements Serializable {
        private static final long serialVersionUID = 3792830530504826861L;

        @JsonField
        private int index;

        @JsonField
        private String result;

        @JsonField
        private String word;

        public int getIndex() {
            return index;
        }

        public String getResult() {
            return this.result;
        }

        public String getWord() {
            return this.word;
        }
    }

    /**
     * 句子评测报告bean。
     */
    public static class SentenceEstimate extends JsonBean implements Serializable {
        private static final long serialVersionUID = 3493129269804748979L;

        @JsonField
        private String accuracy;

        @JsonField
        private String completion;

        @JsonField
        private List<WordEstimate> estimateResult;

        @JsonField
        private String fluency;

        @JsonField
        private String overallResult;

        @JsonField
        private String overallScore;

        @JsonField
        private String sentence;

        /**
         * Like the sentence list, this is the bean's own list and is returned without copying.
         */
        public List<WordEstimate> getEstimateResult() {
            return this.estimateResult;
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public TestReport getTestReport() {
        return this.testReport;
    }
}
