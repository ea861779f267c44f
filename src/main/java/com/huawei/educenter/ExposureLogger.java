/*
 * Provides the shared Exposure logger; LOG and LOGGER are the same instance, so either name logs
 * the same way.
 */
package com.huawei.educenter;

/**
 * Logger of the Exposure module.
 */
public final class ExposureLogger extends AppLogBase {
    public static final ExposureLogger LOG = new ExposureLogger();
    public static final ExposureLogger LOGGER = LOG;

    private ExposureLogger() {
        super("Exposure", 1);
    }
}
