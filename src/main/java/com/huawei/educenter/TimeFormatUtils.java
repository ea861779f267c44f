package com.huawei.educenter;

import com.google.android.exoplayer2.C;

import java.util.Formatter;

public class TimeFormatUtils {
    /**
     * time is in milliseconds, and C.TIME_UNSET counts as 0. Hours fold into minutes, so
     * 3,723,600 ms becomes "62:04".
     */
    public static String stringForTime(StringBuilder stringBuilder, Formatter formatter, long time) {
        long totalSeconds = 0;
        if (time != C.TIME_UNSET) {
            totalSeconds = time;
        }
        totalSeconds = (totalSeconds + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        totalSeconds = totalSeconds / 3600;
        stringBuilder.setLength(0);
        return formatter.format("%02d:%02d", minutes + totalSeconds * 60, seconds).toString();
    }

}
