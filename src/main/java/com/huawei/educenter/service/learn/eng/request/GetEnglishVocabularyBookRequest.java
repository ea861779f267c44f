/*
 * Request with no body fields that fetches the English vocabulary book. Loading the class
 * registers GetEnglishVocabularyBookResponse as the reply type for its private method name, which
 * the constructor also sets.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.learn.eng.response.GetEnglishVocabularyBookResponse;

public class GetEnglishVocabularyBookRequest extends BaseRequestBean {
    private static final String API_METHOD = "client.getEnglishVocabularyBook";

    static {
        RequestSender.registerResponse(GetEnglishVocabularyBookRequest.API_METHOD,
                GetEnglishVocabularyBookResponse.class);
    }

    public GetEnglishVocabularyBookRequest() {
        this.targetServer = "server.des";
        setMethod(GetEnglishVocabularyBookRequest.API_METHOD);
    }
}
