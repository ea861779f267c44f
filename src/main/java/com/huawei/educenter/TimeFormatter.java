/*
 * Turns millisecond values into the two texts the audio courses show: a date stamp and a player
 * position.
 */
package com.huawei.educenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the audio courses: a record's start time and a player position.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /**
     * Wall time in ms as "yyyy-MM-dd HH:mm:ss" (the learning record's start time).
     */
    public static String format(long timeMillis) {
        // The device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(timeMillis));
    }

    /**
     * A length in ms as "mm:ss", or "h:mm:ss" from one hour on; negative counts as 0.
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        // Example: 3725000 ms is 3725 s, so hours 1, minutes 62 % 60 = 2, seconds 5, giving
        // "1:02:05"; 125000 ms gives "02:05".
        long hours = seconds / 3600L;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60L % 60L, seconds % 60L);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60L, seconds % 60L);
    }
}
