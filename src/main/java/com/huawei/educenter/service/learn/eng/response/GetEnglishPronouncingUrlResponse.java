/*
 * Holds the reply to a pronunciation-URL request as one JSON string that getUrl returns.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

public class GetEnglishPronouncingUrlResponse extends BaseResponseBean {
    @JsonField
    private String url;

    public String getUrl() {
        return this.url;
    }
}
