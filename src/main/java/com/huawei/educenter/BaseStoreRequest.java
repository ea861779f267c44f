/*
 * Every subclass starts with targetServer "server.store", which BaseServerTask.getFallbackUrl
 * resolves when the request has no URL.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * Base of the requests answered by the store server.
 */
public class BaseStoreRequest extends BaseRequestBean {
    public BaseStoreRequest() {
        targetServer = "server.store";
    }
}
