/*
 * At module start, pairs the upload request's method with BaseResponseBean, the reply type that
 * ExposureManager reads the response code from.
 */
package com.huawei.educenter;

import com.huawei.appgallery.exposureframe.exposureframe.impl.bean.ExposureRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * Start-up of the ExposureFrame module: makes the upload's replies known to the request kit.
 */
public class ExposureServiceFactory2 extends BaseModule {
    @Override
    protected void initialize() {
        RequestSender.registerResponse(ExposureRequestBean.APIMETHOD, BaseResponseBean.class);
    }
}
