/*
 * ViewAction for external calls that adds one route on top of the parent's: URIs with the
 * educenter scheme and the com.huawei.educenter.wear host go to ActivityActionJumper.
 */
package com.huawei.educenter.service.externalapi.actions;

import com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry;
import com.huawei.educenter.service.externalapi.jumpers.ActivityActionJumper;

/**
 * 外部接口专用{@link ViewAction}
 *
 */
public class EduCenterAction extends ViewAction {
    private static final String SCHEME_EDUCENTER = "educenter";

    private static final String HOST_EDUCENTER = "com.huawei.educenter.wear";

    public EduCenterAction(ExternalActionRegistry.ExternalActionHost callback) {
        super(callback);
    }

    @Override
    protected void registerViewActionJumpers() {
        // Runs from the ViewAction constructor and reads only static constants, so it does not
        // depend on this subclass's instance fields; the parent's routes are registered first.
        super.registerViewActionJumpers();
        // 注册educenter协议的页面跳转
        registerJumper(SCHEME_EDUCENTER, HOST_EDUCENTER, ActivityActionJumper.class);
    }
}
