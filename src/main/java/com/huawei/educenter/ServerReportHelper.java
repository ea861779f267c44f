/*
 * Turns one server call into a report. A failure goes out as an analytics event keyed by method
 * and codes, while a cost only goes to the info log.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.LinkedHashMap;

/**
 * Reports failed server calls and the cost of each call to analytics.
 */
public final class ServerReportHelper {
    private ServerReportHelper() {
    }

    public static void reportError(ResponseBean response, RequestBean request, long cost) {
        // A LinkedHashMap keeps the fields in insertion order: method, responseCode, rtnCode,
        // cost.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("method", RequestBean.getMethodOf(request));
        data.put("responseCode", String.valueOf(response.getResponseCode()));
        data.put("rtnCode", String.valueOf(response.getRtnCode()));
        data.put("cost", String.valueOf(cost));
        AnalyticsReporter.reportEvent(1, "21110102", data);
    }

    public static void reportCost(String method, long totalTime, int retry, long processTime, long dataSize,
            String traceId) {
        // Every value is concatenated as it is, so a null method or traceId appears as the text
        // null.
        AppLogger.info2("ServerReportHelper", "method:" + method + ", cost:" + totalTime + ", retry:" + retry
                + ", process:" + processTime + ", size:" + dataSize + ", traceId:" + traceId);
    }
}
