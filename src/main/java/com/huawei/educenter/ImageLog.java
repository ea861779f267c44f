/*
 * The one shared logger for the Image module; LOG and LOGGER name the same instance, and the
 * private constructor allows no other.
 */
package com.huawei.educenter;

/**
 * Logger of the Image module.
 */
public final class ImageLog extends AppLogBase {
    public static final ImageLog LOG = new ImageLog();
    public static final ImageLog LOGGER = LOG;

    private ImageLog() {
        super("Image", 1);
    }
}
