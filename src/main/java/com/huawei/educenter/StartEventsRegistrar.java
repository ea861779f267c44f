package com.huawei.educenter;

import com.huawei.educenter.framework.startevents.bean.CommonRequestBean;

public class StartEventsRegistrar {
    /**
     * Registers CommonRequestBean with ServerBeanRegistry so it can be used as a request bean.
     */
    public static void registerBeans() {
        ServerBeanRegistry.registerRequestBean(CommonRequestBean.class);
    }
}
