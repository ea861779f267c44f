/*
 * Returns ExoPlayer's C.TIME_UNSET whatever bandwidth meter is passed; the argument is never read.
 */
package com.huawei.educenter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * 获取常量
 *
 */
public final class TimeUtils {
    public static long getUnsetTime(BandwidthMeter bandwidthMeter) {
        return C.TIME_UNSET;
    }
}
