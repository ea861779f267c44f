/*
 * Static helpers around ExoPlayer's DrmSessionManager that do no DRM work. prepare and release do
 * nothing, createSessions returns a new empty list, acquireSession returns the EMPTY session
 * reference, and getDefaultManager returns DRM_UNSUPPORTED. None of the methods reads its
 * arguments.
 */
package com.huawei.educenter;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

import java.util.ArrayList;
import java.util.List;

public final class DrmSessionManagers<T extends ExoMediaCrypto> {
    static {
        DrmSessionManager manager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static void prepare(DrmSessionManager drmSessionManager) {
    }

    public static void release(DrmSessionManager drmSessionManager) {
    }

    public static List createSessions(DrmSessionManager drmSessionManager) {
        // Each call returns a fresh mutable list, so one caller's changes never show up for
        // another.
        return new ArrayList<>();
    }

    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager drmSessionManager, Looper looper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    @Deprecated
    public static DrmSessionManager getDefaultManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}
