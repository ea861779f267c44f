/*
 * Holds two shared ReportService instances, a default one and one delegating to ReportDelegate,
 * and forwards initialisation to ModuleRepository.
 */
package com.huawei.educenter;

import android.content.Context;

public final class ServiceLocator {
    public static final ReportService primaryCodec = new DefaultReportService();

    public static final ReportService fallbackCodec = new DelegatingReportService(new ReportDelegate());

    private static final ResultInfo emptyResult = new ResultInfo("", 0);

    public static void initialize(Context context, ServiceLocatorConfig config) {
        ModuleRepository.getInstance().init(context, config);
    }
}
