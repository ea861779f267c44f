package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.educenter.framework.startevents.bean.CommonRequestBean;
import com.huawei.educenter.framework.startevents.bean.EduStartupResponse;

public class StartEventsRegistrar {
    /**
     * Registers CommonRequestBean with ServerBeanRegistry so it can be used as a request bean, and
     * EduStartupResponse as the answer to the start-up request.
     */
    public static void registerBeans() {
        ServerBeanRegistry.registerRequestBean(CommonRequestBean.class);
        RequestSender.registerResponse(StartupRequest.APIMETHOD, EduStartupResponse.class);
    }
}
