/*
 * Reply bean for GetChinesePronouncingUrlRequest, carrying the single url field parsed from JSON.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

public class GetChinesePronouncingUrlResponse extends BaseResponseBean {

    @JsonField
    private String url;

    public String getUrl() {
        return url;
    }
}
