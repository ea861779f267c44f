package com.huawei.educenter;

/** Utility methods to compute information about cpus on the device */
final class CpuUtils {

    /**
     * The number of processors available to the JVM. It can change while the process runs.
     */
    static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
