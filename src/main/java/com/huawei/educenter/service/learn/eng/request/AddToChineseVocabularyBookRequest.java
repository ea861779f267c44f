/*
 * Request that adds one Chinese word with its pinyin to the vocabulary book. The static block
 * registers BaseResponseBean as the reply type for the API method, and the constructor sets the
 * target server and method, so a caller only needs to set the word item.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class AddToChineseVocabularyBookRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.addToChineseVocabularyBook";

    public static final String SERVER_DES = "server.des";

    @JsonField
    private ChineseVocabularyBookItem word;

    static {
        RequestSender.registerResponse(APIMETHOD,
                BaseResponseBean.class);
    }

    public AddToChineseVocabularyBookRequest() {
        this.targetServer = SERVER_DES;
        setMethod(AddToChineseVocabularyBookRequest.APIMETHOD);
    }

    public void setWord(ChineseVocabularyBookItem item) {
        this.word = item;
    }

    /**
     * Nested JSON bean that is sent as the "word" field, carrying the word text and its pinyin.
     */
    public static class ChineseVocabularyBookItem extends JsonBean {
        @JsonField
        private String pinyin;

        @JsonField
        private String word;

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
