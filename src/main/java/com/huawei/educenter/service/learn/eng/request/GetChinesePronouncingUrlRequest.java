/*
 * Request for the pronunciation URL of a Chinese word. The word and its pinyin are both sent, and
 * GetChinesePronouncingUrlResponse is registered as the reply type, so callers read the result
 * from getUrl on that response.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class GetChinesePronouncingUrlRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.getChinesePronouncingUrl";

    private static final String SERVER_DES = "server.des";

    @JsonField
    private String word;

    @JsonField
    private String pinyin;

    static {
        RequestSender.registerResponse(APIMETHOD,
                GetChinesePronouncingUrlResponse.class);
    }

    public GetChinesePronouncingUrlRequest() {
        this.targetServer = SERVER_DES;
        setMethod(GetChinesePronouncingUrlRequest.APIMETHOD);
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
