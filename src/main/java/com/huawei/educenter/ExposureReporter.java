/*
 * Uploads a list of exposures one at a time: report gives each detail, in list order, to a new
 * ExposureManager, so a batch of n details makes n separate requests with the same service type.
 */
package com.huawei.educenter;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;

import java.util.List;

/**
 * Uploads a batch of exposures of one service type.
 */
class ExposureReporter {
    private final int serviceType;

    private final List<ExposureDetail> details;

    private ExposureConfig config;

    ExposureReporter(int serviceType, List<ExposureDetail> details, boolean once, int count) {
        this.serviceType = serviceType;
        this.details = details;
    }

    void setConfig(ExposureConfig config) {
        this.config = config;
    }

    void report() {
        IExposureFrame frame = new ExposureManager();
        for (ExposureDetail detail : details) {
            frame.reportExposure(serviceType, detail);
        }
    }
}
