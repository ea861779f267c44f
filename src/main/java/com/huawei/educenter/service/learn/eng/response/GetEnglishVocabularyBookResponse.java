/*
 * Carries a vocabulary-book reply whose list of EnglishVocabularyBookItem entries is returned
 * as-is by getWords.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

import java.util.List;

public class GetEnglishVocabularyBookResponse extends BaseResponseBean {
    /**
     * Filled from the reply, but this class gives it no getter.
     */
    @JsonField
    private int totalCount;
    @JsonField
    private List<EnglishVocabularyBookItem> words;

    public List<EnglishVocabularyBookItem> getWords() {
        return this.words;
    }
}
