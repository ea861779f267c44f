/*
 * Describes one analytics channel: common properties set per event type, events recorded with
 * ordered key-value data, and an upload of what has been recorded.
 */
package com.huawei.hianalytics.process;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics reporting channel.
 */
public interface HiAnalyticsInstance {
    /**
     * Properties sent with every event of the given type (0 operation, 1 maintenance).
     */
    void setCommonProp(int type, Map<String, String> props);

    /**
     * Records one event of the given type; LinkedHashMap keeps the data's keys in insertion order.
     */
    void onEvent(int type, String eventId, LinkedHashMap<String, String> data);

    /**
     * Uploads the events recorded so far.
     */
    void onReport();
}
