package com.huawei.educenter;

public final class FlRequestSender {

    /**
     * Get the request tag for FL requests
     * @return String tag for FL request identification
     */
    public static final String getRequestTag() {
        // The same tag is the bind key in sendFlRequest. Changing it changes where the module is
        // registered.
        return "flrequest";
    }

    /**
     * Binds the FL request module to the given registry under the request tag.
     * @param info registry to bind the module to
     */
    public static final void sendFlRequest(ServiceRegistry info) {
        // A fresh registry is built on every call, so repeated calls never share one.
        ServiceRegistry2 serviceRegistry2 = ServiceRegistry2.builder().build();
        Ok3HttpModule ok3HttpModule = new Ok3HttpModule();
        new JMessageInitializer(ok3HttpModule, 1)
                .register(info, getRequestTag(), serviceRegistry2);
    }
}
