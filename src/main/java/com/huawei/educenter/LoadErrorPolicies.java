/*
 * Static bridges between a LoadErrorInfo and the per-argument methods of ExoPlayer's
 * LoadErrorHandlingPolicy; the two deprecated methods throw on every call.
 */
package com.huawei.educenter;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public final class LoadErrorPolicies {
    public static long getBlacklistDurationMs(LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Unpacks data type, load duration, exception and error count from the info, in the order
        // the policy method takes them.
        return policy.getBlacklistDurationMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    public static long getRetryDelayMs(LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        return policy.getRetryDelayMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    public static void setMinimumRetryCount(LoadErrorHandlingPolicy policy, long j) {
    }

    @Deprecated
    public static long getLegacyBlacklistDurationMs(LoadErrorHandlingPolicy policy, int i, long j, IOException iOException, int i2) {
        // Throws UnsupportedOperationException on every call; the LoadErrorInfo methods above are
        // the working route.
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public static long getLegacyRetryDelayMs(LoadErrorHandlingPolicy policy, int i, long j, IOException iOException, int i2) {
        throw new UnsupportedOperationException();
    }
}
