/*
 * Keeps pending exposure details and a counter. When the bucket's timer fires,
 * uploadPendingDetails sends them all in one report and starts over with an empty list, a zero
 * count and a reset bucket.
 */
package com.huawei.educenter;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.List;

public class AgdExposureManager {

    private ExposureConfig config;

    private int count = 0;

    private final List<ExposureDetail> exposureDetails = new ArrayList<>(0);

    private final ExposureBucket bucket = new ExposureBucket(() -> {
        ExposureLogger.LOG.info("AGDExposureManager", "AgdProBucket time is up, uploading...");
        uploadPendingDetails();
    });

    private synchronized void uploadPendingDetails() {
        ExposureLogger.LOG.info("AGDExposureManager",
            "AgdProBucket uploadNow size" + exposureDetails.size());
        // With nothing pending it returns early and leaves the bucket as it is.
        if (exposureDetails.isEmpty()) {
            return;
        }
        // The reporter gets its own copy, so clearing the pending list afterwards does not empty
        // the events being reported.
        List<ExposureDetail> copyOfEvents = new ArrayList<>(exposureDetails);
        ExposureReporter onceReporter = new ExposureReporter(0, copyOfEvents, true, count);
        onceReporter.setConfig(config);
        onceReporter.report();
        exposureDetails.clear();
        count = 0;
        bucket.reset();
    }
}
