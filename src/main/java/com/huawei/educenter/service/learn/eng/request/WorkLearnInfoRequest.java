/*
 * Builds the request for client.ecdts.getWordLearnedInfo. Loading the class registers
 * WordLearnInfoRespone as its reply type, and the constructor sets the server key and the method
 * name.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.learn.eng.response.WordLearnInfoRespone;

public class WorkLearnInfoRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.ecdts.getWordLearnedInfo";

    private static final String SERVER_DES = "server.des";

    static {
        RequestSender.registerResponse(APIMETHOD, WordLearnInfoRespone.class);
    }

    /**
     * This is the only JSON field, and it stays null until setWord is called.
     */
    @JsonField
    private String word;

    public WorkLearnInfoRequest() {
        this.targetServer = SERVER_DES;
        setMethod(APIMETHOD);
    }

    public void setWord(String word) {
        this.word = word;
    }
}
