package com.huawei.educenter;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * 获取常量
 *
 */
public final class TimeUtils {
    public static long getUnsetTime(BandwidthMeter bandwidthMeter) {
        // Equals Long.MIN_VALUE + 1 and is the same on every call.
        return -9223372036854775807L;
    }
}
