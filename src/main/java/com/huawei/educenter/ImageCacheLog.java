/*
 * A single logger for the "ImageCache" module, reached through LOG.
 */
package com.huawei.educenter;

/**
 * Logger of the ImageCache module.
 */
public final class ImageCacheLog extends AppLogBase {
    public static final ImageCacheLog LOG = new ImageCacheLog();

    private ImageCacheLog() {
        super("ImageCache", 1);
    }
}
