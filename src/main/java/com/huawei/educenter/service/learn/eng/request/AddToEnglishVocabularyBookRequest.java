/*
 * Request that adds one EnglishVocabularyBookItem to the English vocabulary book. Loading the
 * class registers BaseResponseBean as the reply type; the constructor fixes the target server and
 * the API method, leaving only the word to set.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

public class AddToEnglishVocabularyBookRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.addToEnglishVocabularyBook";

    private static final String SERVER_DES = "server.des";

    @JsonField
    private EnglishVocabularyBookItem word;

    static {
        RequestSender.registerResponse(APIMETHOD,
                BaseResponseBean.class);
    }

    public AddToEnglishVocabularyBookRequest() {
        this.targetServer = SERVER_DES;
        setMethod(AddToEnglishVocabularyBookRequest.APIMETHOD);
    }

    public void setWord(EnglishVocabularyBookItem item) {
        this.word = item;
    }
}
