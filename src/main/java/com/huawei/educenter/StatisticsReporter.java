/*
 * Sends three analytics events: a start event that also records the current time, a duration event
 * measured from that time, and a result event with an integer. reportStart must come before
 * reportDuration, since they share the static start time.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * 报表统计信息上报类
 */
public class StatisticsReporter {
    private static long startTimeMillis;//起始时间，单位为毫秒

    public static void reportStart() {
        startTimeMillis = System.currentTimeMillis();//获取当前时间
        AnalyticsReporter.report(0, "19010101", new LinkedHashMap<>());
    }

    public static void reportDuration() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();//创建一个LinkedHashMap来存放统计数据
        // Without an earlier reportStart the start time is 0, so the duration equals the current
        // epoch time in milliseconds.
        linkedHashMap.put("duration", String.valueOf(System.currentTimeMillis() - startTimeMillis));//put(键名，键值)，持续时间
        AnalyticsReporter.report(0, "19010102", linkedHashMap);
    }

    public static void reportResult(int i) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // The code is sent as its decimal string, so 3 becomes "3".
        linkedHashMap.put("result", String.valueOf(i));
        AnalyticsReporter.report(0, "19010103", linkedHashMap);
    }

}
