/*
 * Holds the platform output configuration as a plain Object, so each API-level subclass can cast
 * it to the type it knows.
 */
package com.huawei.educenter;

import android.view.Surface;

/**
 * A camera output configuration kept in an object whose type depends on the API level.
 */
abstract class BaseOutputConfig {
    /**
     * Set once at construction; subclasses cast it.
     */
    protected final Object output;

    BaseOutputConfig(Object output) {
        this.output = output;
    }

    public abstract Surface getSurface();

    public abstract String getPhysicalCameraId();

    public abstract void setPhysicalCameraId(String physicalCameraId);

    public abstract Object getOutputConfiguration();
}
