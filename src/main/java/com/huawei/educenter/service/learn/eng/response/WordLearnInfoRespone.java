/*
 * This is the reply type that WorkLearnInfoRequest registers for the word-learned-info method. It
 * wraps one EnglishDicBean, which getWordInfo returns.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

public class WordLearnInfoRespone extends BaseResponseBean {

    @JsonField
    private EnglishDicBean wordInfo;

    public EnglishDicBean getWordInfo() {
        return this.wordInfo;
    }
}
