/*
 * Holds the two dialogue strings returned for GetIntentResourceRequest: the leading words and the
 * ending words, each read back through its own getter.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

/**
 * 获取多轮对话引导语句响应bean。
 */
public class GetIntentResourceResponse extends BaseResponseBean implements Serializable {
    private static final long serialVersionUID = 8279713998634255005L;

    @JsonField
    private String endingWords;

    @JsonField
    private String leadingWords;

    public String getEndingWords() {
        return this.endingWords;
    }

    public String getLeadingWords() {
        return this.leadingWords;
    }
}
