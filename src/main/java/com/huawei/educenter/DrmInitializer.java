/*
 * Calling the empty initialize forces class loading, which runs the static block that reads
 * DrmSessionReference.EMPTY.
 */
package com.huawei.educenter;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmInitializer {

    static {
        DrmSessionManager.DrmSessionReference drmSessionReference = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    /**
     * 初始化
     */
    public static void initialize() {
    }

}
