/*
 * Builds the signed request for the question-and-answer entries of one category, under
 * client.getCorpus, with its reply registered as GetCorpusResponse in both registries. Only
 * categoryId is added to the inherited signed fields, and it stays null unless setCategoryId is
 * called.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.educenter.JsonField;
import com.huawei.educenter.ServerBeanRegistry;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.RequestSender;

/**
 * 获取语料库请求bean。
 */
public class GetCorpusRequest extends BaseSignRequestBean {
    public static final String APIMETHOD = "client.getCorpus";

    static {
        ServerBeanRegistry.registerResponseBean(APIMETHOD, GetCorpusResponse.class);
        RequestSender.registerResponse(APIMETHOD, GetCorpusResponse.class);
    }

    @JsonField
    private String categoryId;

    public GetCorpusRequest() {
        setMethod(APIMETHOD);
    }

    /**
     * 设置目录ID。
     *
     * @param categoryId 目录ID。
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
