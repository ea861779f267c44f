/*
 * Request that removes Chinese words from the vocabulary book. Callers pass a plain list with
 * setStrings, and before the body is built that list is turned into JSON array text in the
 * serialized "words" field. BaseResponseBean is registered as the reply type when the class loads.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

import java.util.List;

public class DeleteFromChineseVocabularyBookRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.deleteFromChineseVocabularyBook";

    public static final String SERVER_DES = "server.des";

    /**
     * Never set directly; beforeBuildBody overwrites it from strings each time the body is built.
     */
    @JsonField
    private String words;

    /**
     * Has no JsonField annotation, so the list itself is not sent; only its text form in words is.
     */
    private List<String> strings;

    static {
        RequestSender.registerResponse(APIMETHOD,
                BaseResponseBean.class);
    }

    public DeleteFromChineseVocabularyBookRequest() {
        this.targetServer = SERVER_DES;
        setMethod(DeleteFromChineseVocabularyBookRequest.APIMETHOD);
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    /**
     * Builds words as JSON array text after super.beforeBuildBody(). The list ["cat", "dog"] becomes
     * ["cat","dog"] and an empty list becomes []. strings must be set first, or size() throws
     * NullPointerException.
     */
    @Override
    protected void beforeBuildBody() {
        super.beforeBuildBody();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < strings.size(); i++) {
            final String word = strings.get(i);
            builder.append("\"");
            builder.append(word);
            builder.append("\"");
            if (i != strings.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        words = builder.toString();
    }
}
