/*
 * Holds the server's scoring of an answered piece. It contains per-word results, which reuse
 * EndSpokenTestResponse.WordEstimate, plus overall rank, result and score strings. Only the word
 * list has a getter here.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.util.List;

/**
 * 回答口语语料问题响应bean。
 */
public class AnswerSpokenTestQuestionResponse extends BaseResponseBean {
    @JsonField
    private List<EndSpokenTestResponse.WordEstimate> estimateResult;

    @JsonField
    private String overallRank;

    @JsonField
    private String overallResult;

    @JsonField
    private String overallScore;

    public List<EndSpokenTestResponse.WordEstimate> getEstimateResult() {
        return this.estimateResult;
    }
}
