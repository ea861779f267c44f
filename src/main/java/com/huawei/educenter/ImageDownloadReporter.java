/*
 * Times image downloads per URL. When a boolean resource enables reporting, start records a
 * timestamp and finish sends the elapsed milliseconds to DownloadStats. Start and finish notify
 * DownloadTracker even when reporting is disabled. Errors are only logged.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A reporter for image loading BI.
 *
 */
public class ImageDownloadReporter {
    private static final Object LOCK = new Object();

    private static ImageDownloadReporter instance;

    /**
     * Keyed by URL, so two overlapping downloads of the same URL share one entry and the later
     * start overwrites the earlier one.
     */
    private Map<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    private boolean enabled;

    private ImageDownloadReporter() {
        // Read once when the singleton is built; later changes to the resource are not seen.
        enabled = AppContextHolder2.getInstance().getContext().getResources().getBoolean(ImageResources.reportEnabled);
    }

    /**
     * Get an instance.
     *
     * @return the instance.
     */
    public static ImageDownloadReporter getInstance() {
        // Lazy creation under LOCK, so at most one instance is ever built.
        synchronized (LOCK) {
            if (null == instance) {
                instance = new ImageDownloadReporter();
            }
            return instance;
        }
    }

    /**
     * Report error status.
     *
     * @param url the url string.
     */
    public void onDownloadError(String url) {
        ImageLog.LOGGER.error("ImageDldBiReporter", "Image download error! url : " + url);
    }

    /**
     * Report start status.
     *
     * @param url the url string.
     */
    public void onDownloadStart(String url) {
        if (enabled) {
            long startTime = System.currentTimeMillis();
            DownloadStats.getInstance().recordStart(startTime);
            startTimes.put(url, startTime);
        }
        DownloadTracker.getInstance().onStart(url);
    }

    /**
     * Report finish status.
     *
     * @param url the url string.
     */
    public void onDownloadFinish(String url) {
        if (enabled) {
            Long start = startTimes.get(url);
            // No start time (reporting was off at start, or finish was already handled) means
            // nothing is recorded. Example: start at 1000 and finish at 1250 records 250.
            if (null != start) {
                long finish = System.currentTimeMillis();
                long time = finish - start;
                DownloadStats.getInstance().recordDuration(time);
                startTimes.remove(url);
            }
        }
        DownloadTracker.getInstance().onFinish(url);
    }
}
