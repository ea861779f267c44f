/*
 * Wires the flexible-layout feature modules into one ServiceRegistry. register calls each module's
 * static registration hook in a fixed sequence. One of these is FlRequestSender, which binds an
 * HTTP-backed request module under the flrequest tag.
 */
package com.huawei.educenter;

import java.util.Map;

public class ModuleRegistry2 extends RemoteModuleHost {
    @Override
    public void registerRemoteModule(Map serviceMap) {

    }

    /**
     * Every hook receives the same registry in the listed order; before reordering, check whether
     * a hook relies on entries added by an earlier one.
     */
    public void register(ServiceRegistry serviceRegistry) {
        BaseCardModule.register(serviceRegistry);
        ListCardModule.register(serviceRegistry);
        BannerCardModule.register(serviceRegistry);
        TabCardModule.register(serviceRegistry);
        FlRequestSender.sendFlRequest(serviceRegistry);
        GridCardModule.register(serviceRegistry);
        LayoutNodeModule.register(serviceRegistry);
        DataSourceModule.register(serviceRegistry);
        JMessageModule.registerModule(serviceRegistry);
        ActionModule.register(serviceRegistry);
        EventModule.register(serviceRegistry);
        ImageLoaderModule.register(serviceRegistry);
        StyleModule.register(serviceRegistry);
        ExposureFrameModule.registerModule(serviceRegistry);
        JsonKitKt.sendJson(serviceRegistry);
        ExpressionModule.register(serviceRegistry);
        ScrollModule.register(serviceRegistry);
        ResourcesReporter.reportResources(serviceRegistry);
        VideoCardModule.register(serviceRegistry);
        BasementUtils.sendBasement(serviceRegistry);
        PageReplaceKt.report(serviceRegistry);
        AnalyticsModule.register(serviceRegistry);
        DialogModule.register(serviceRegistry);
        WidgetModule.register(serviceRegistry);
    }
}
