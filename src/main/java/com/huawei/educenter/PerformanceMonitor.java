/*
 * A process-wide singleton that collects start-up timestamps by name and logs each one's distance
 * from a base time. The base is the moment startRecord ran, if it has; otherwise it is the
 * startTime set by the caller. So startRecord must come before the records it should measure. All
 * the mark, markPage, markEvent, putTime and setEndTime helpers feed into record(name, time),
 * which alone touches the map, under the instance lock.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records named start-up moments and logs each one with its distance from the process start.
 */
public final class PerformanceMonitor {
    private static final String TAG = "PerformanceHelper";

    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    /**
     * Keeps insertion order. Recording the same name again replaces its time but keeps its first
     * position.
     */
    private final Map<String, Long> times = new LinkedHashMap<>();

    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private long startUptime;

    private long startTime;

    private long recordStartTime;

    /**
     * Read only by the log line in startRecord.
     */
    private long protocolAgreeTime;

    private boolean protocolAgreed;

    private boolean cacheLoading;

    private PerformanceMonitor() {
    }

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public long getStartUptime() {
        return startUptime;
    }

    public void setStartUptime(long uptime) {
        startUptime = uptime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Start-up after the protocol page is measured from here, so the time spent reading the
     * protocol is left out.
     */
    public synchronized void startRecord() {
        // Wall-clock milliseconds, the same clock that record(name) uses, so the differences it
        // logs are comparable.
        recordStartTime = System.currentTimeMillis();
        AppLog.info(TAG, "startRecord, protocolAgreed " + protocolAgreed + " at uptime " + protocolAgreeTime);
    }

    public void setProtocolAgreeTime(long uptime) {
        protocolAgreeTime = uptime;
    }

    public void setProtocolAgreed(boolean agreed) {
        protocolAgreed = agreed;
    }

    public synchronized void record(String name, long time) {
        times.put(name, time);
        // Example: with startTime 1000 and no startRecord, a record at 1450 logs "cost 450". After
        // startRecord at 2000, a record at 2300 logs 300. With startTime left at 0, the raw clock
        // value is logged.
        long base = recordStartTime > 0 ? recordStartTime : startTime;
        AppLog.info(TAG, name + " cost " + (time - base));
    }

    public void record(String name) {
        record(name, System.currentTimeMillis());
    }

    public void putTime(String name, long time) {
        record(name, time);
    }

    public void markPage(String page) {
        record("page_" + page);
    }

    public void mark(String name) {
        record(name);
    }

    /** Whether the home page is shown from cached data first. */
    public boolean isCacheLoading() {
        return cacheLoading;
    }

    public void setCacheLoading(boolean cacheLoading) {
        this.cacheLoading = cacheLoading;
    }

    public void markEvent(String event) {
        record("event_" + event);
    }

    /**
     * The first page finished loading.
     */
    public void setEndTime(long time) {
        record("end", time);
    }
}
