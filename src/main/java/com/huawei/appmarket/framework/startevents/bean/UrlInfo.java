/*
 * A JSON bean holding a single address field, which has no accessor.
 */
package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * An address the startup reply adds (addUrlInfo), kept with the reply.
 */
public class UrlInfo extends JsonBean {
    private String url_;
}
