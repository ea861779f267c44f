/*
 * The one shared logger for the image loader, reached through LOG; the private constructor allows
 * no other instance.
 */
package com.huawei.educenter;

/**
 * Logger of the ImageLoader module.
 */
public final class ImageLoaderLog extends AppLogBase {
    public static final ImageLoaderLog LOG = new ImageLoaderLog();

    private ImageLoaderLog() {
        super("ImageLoader", 1);
    }
}
