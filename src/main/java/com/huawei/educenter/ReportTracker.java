/*
 * Holds timing and state values in one eagerly created instance and sends analytics events through
 * AnalyticsReporter, each with an ordered string map and a fixed event id. Durations are the
 * current time in milliseconds minus the stored start time or timestamp, so callers must set those
 * first; if never set they are 0 and a duration equals the full epoch time.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

public class ReportTracker {
    private static ReportTracker instance = new ReportTracker();

    private int state = 0;

    private long startTime;

    private long timestamp = 0;

    private int sceneType = 2;

    private ReportTracker() {
    }

    public static void reportResult(int result, int scene) {
        ReportTracker.getInstance().setSceneType(result);
        // Measured from the timestamp toggleState records on the 0-to-1 change.
        long delayTime = System.currentTimeMillis() - ReportTracker.getInstance().getTimestamp();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("result", String.valueOf(result));
        map.put("duration", String.valueOf(delayTime));
        map.put("scene", String.valueOf(scene));

        AnalyticsReporter.report(0, "11040303", map);
    }

    public static void reportDuration() {
        // reportDuration and reportStayDuration compute the same value from startTime and differ
        // only in event id.
        long durationTime = System.currentTimeMillis() - ReportTracker.getInstance().getStartTime();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("duration", String.valueOf(durationTime));
        AnalyticsReporter.report(0, "11151501", map);
    }

    public static ReportTracker getInstance() {
        return instance;
    }

    public static void reportCategory(String categoryName, String categoryType) {
        // Null names or types go into the map unchanged.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("categoryName", categoryName);
        map.put("categoryType", categoryType);
        AnalyticsReporter.report(0, "11040301", map);
    }

    public static void reportStayDuration() {
        long durationTime = System.currentTimeMillis() - ReportTracker.getInstance().getStartTime();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("duration", String.valueOf(durationTime));
        AnalyticsReporter.report(0, "11040302", map);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getState() {
        return state;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void toggleState() {
        // The first call moves 0 to 1 and stamps the time; any later call sets -1 without
        // stamping, so the state only returns to 1 through setState.
        if (getInstance().getState() == 0) {
            getInstance().setState(1);
        } else {
            getInstance().setState(-1);
        }

        if (getInstance().getState() == 1) {
            getInstance().setTimestamp(System.currentTimeMillis());
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
