package com.huawei.educenter;

import com.huawei.ok3httpservice.api.Ok3HttpService;

public class Ok3HttpModule extends BaseModule {
    @Override // com.huawei.educenter.BaseModule
    protected ServiceRegistry2 createRegistry() {
        try {
            FLayoutRegistry.getInstance(getContext()).registerService(HttpService.class, new Ok3HttpService(getContext()));
        } catch (NoClassDefFoundError unused) {
            // Ok3HttpService may be missing at runtime; registration is skipped then.
        }
        // The base registry is returned whether or not the HTTP service was registered.
        return super.createRegistry();
    }

    /**
     * Nothing to set up here, because all work happens in createRegistry.
     */
    @Override // com.huawei.educenter.BaseModule
    protected void initialize() {
    }
}
