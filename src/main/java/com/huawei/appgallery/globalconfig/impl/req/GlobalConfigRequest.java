/*
 * Request bean for the client.getConfigList method, carrying a service country and a config key
 * string as JSON fields.
 */
package com.huawei.appgallery.globalconfig.impl.req;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;

public class GlobalConfigRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.getConfigList";

    @JsonField
    private String serviceCountry;


    @JsonField
    private String configKeys;

    /**
     * Setting the method in the constructor makes every instance target the same API.
     */
    public GlobalConfigRequest() {
        setMethod(APIMETHOD);
    }
}
