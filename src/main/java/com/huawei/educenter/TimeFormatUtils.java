package com.huawei.educenter;

import java.util.Formatter;

public class TimeFormatUtils {
    /**
     * time is in milliseconds, and -9223372036854775807 counts as 0. Hours fold into minutes, so
     * 3,723,600 ms becomes "62:04".
     */
    public static String stringForTime(StringBuilder stringBuilder, Formatter formatter, long time) {
        long totalSeconds = 0;
        if (time != -9223372036854775807L) {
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
