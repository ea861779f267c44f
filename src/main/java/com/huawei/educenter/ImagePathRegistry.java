/*
 * A single process-wide map from a url hash to the file path of that url's cached image.
 */
package com.huawei.educenter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/** Where each cached image lies on disk, by the hash of its source url. */
public final class ImagePathRegistry {
    private static final ImagePathRegistry INSTANCE = new ImagePathRegistry();

    /**
     * Concurrent map, so callers on different threads can put without locking; a later put for the
     * same hash replaces the path.
     */
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    private ImagePathRegistry() {
    }

    public static ImagePathRegistry getInstance() {
        return INSTANCE;
    }

    public void put(String urlHash, String filePath) {
        paths.put(urlHash, filePath);
    }
}
