package com.huawei.appgallery.serverreqkit.api.bean;

/**
 * Reply of the app's requests; also the reply class of requests whose answer carries only codes.
 */
public class BaseResponseBean extends ResponseBean {
}
