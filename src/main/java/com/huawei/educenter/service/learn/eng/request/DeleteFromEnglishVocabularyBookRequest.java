/*
 * Request that removes English words from the vocabulary book. Callers set a plain list, and
 * beforeBuildBody turns it into JSON array text in the serialized "words" field; BaseResponseBean
 * is registered as the reply type when the class loads.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

import java.util.List;

import org.json.JSONArray;

public class DeleteFromEnglishVocabularyBookRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.deleteFromEnglishVocabularyBook";

    private static final String SERVER_DES = "server.des";

    /**
     * Not annotated with JsonField, so it is sent only as the text built into words.
     */
    private List<String> strings;

    @JsonField
    private String words;

    static {
        RequestSender.registerResponse(APIMETHOD,
                BaseResponseBean.class);
    }

    public DeleteFromEnglishVocabularyBookRequest() {
        this.targetServer = SERVER_DES;
        setMethod(DeleteFromEnglishVocabularyBookRequest.APIMETHOD);
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    @Override
    protected void beforeBuildBody() {
        super.beforeBuildBody();
        // JSONArray builds the text and escapes quotes or backslashes inside words, so ["cat",
        // "dog"] becomes ["cat","dog"].
        words = new JSONArray(strings).toString();
    }
}
