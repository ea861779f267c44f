/*
 * Holds the URLs of downloads in progress in a concurrent set, so any thread may add or remove
 * them. A URL started twice is held only once, and the first onFinish removes it.
 */
package com.huawei.educenter;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows which image URLs are being downloaded.
 */
public final class DownloadTracker {
    private static final DownloadTracker INSTANCE = new DownloadTracker();

    private final Set<String> active = ConcurrentHashMap.newKeySet();

    public static DownloadTracker getInstance() {
        return INSTANCE;
    }

    public void onStart(String url) {
        active.add(url);
    }

    public void onFinish(String url) {
        active.remove(url);
    }
}
