package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.learn.eng.response.WordBookRespone;

/**
 * Request for the word books of one category. ModuleSelectActivity sets the category to the chosen
 * grade id, and the reply is registered as WordBookRespone, which that activity checks for before
 * reading the books.
 */
public class WordBookRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.getWordBook";

    private static final String SERVER_DES = "server.des";

    @JsonField
    private String categoryId;

    static {
        RequestSender.registerResponse(APIMETHOD, WordBookRespone.class);
    }

    public WordBookRequest() {
        this.targetServer = SERVER_DES;
        setMethod(WordBookRequest.APIMETHOD);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
