/*
 * Keeps process-wide download counters. recordStart counts a start and keeps its time, and
 * recordDuration counts a finish and adds its length to the total. Both methods are synchronized,
 * so counts from several threads are not lost.
 */
package com.huawei.educenter;

/**
 * Counts image downloads and adds up how long they took.
 */
public final class DownloadStats {
    private static final DownloadStats INSTANCE = new DownloadStats();

    private int started;

    private long lastStart;

    private int finished;

    private long totalDuration;

    public static DownloadStats getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStart(long startTime) {
        started++;
        lastStart = startTime;
    }

    public synchronized void recordDuration(long duration) {
        finished++;
        totalDuration += duration;
    }
}
