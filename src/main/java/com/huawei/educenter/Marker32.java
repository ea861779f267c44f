/*
 * Implementations that do not override getPriority report priority 0.
 */
package com.huawei.educenter;

/**
 * Marks a camera quirk or workaround that applies to a device; each may give a priority.
 */
public interface Marker32 {
    default int getPriority() {
        return 0;
    }
}
