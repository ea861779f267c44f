/*
 * Request for the pronunciation URL of an English word, sending the word and a type.
 * GetEnglishPronouncingUrlResponse is registered as the reply type when the class loads, and the
 * constructor fixes the server and method.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.learn.eng.response.GetEnglishPronouncingUrlResponse;

public class GetEnglishPronouncingUrlRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.getEnglishPronouncingUrl";

    private static final String SERVER_DES = "server.des";

    @JsonField
    private String word;

    /**
     * Boxed Integer, so it stays null when setType is never called, unlike an int that would
     * default to 0.
     */
    @JsonField
    private Integer type;

    static {
        RequestSender.registerResponse(APIMETHOD,
                GetEnglishPronouncingUrlResponse.class);
    }

    public GetEnglishPronouncingUrlRequest() {
        this.targetServer = SERVER_DES;
        setMethod(GetEnglishPronouncingUrlRequest.APIMETHOD);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
