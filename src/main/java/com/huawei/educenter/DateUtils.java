/*
 * Parses and formats with a new SimpleDateFormat on each call, in Locale.ROOT, and builds the
 * current day's query window in the default time zone. Failures come back as null or 0 rather than
 * as exceptions.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of calendar events, written as ISO 8601 times with their offset
 * ("2026-12-14T08:00:00+08:00"), and the days they fall on ("2026-12-14").
 */
public final class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * XXX writes the offset with a colon, such as +08:00. When parsing, a Z suffix is also read as
     * UTC.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * The time an event text names, or null when it is empty or not in that form.
     */
    public static Date parse(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }
        try {
            // SimpleDateFormat keeps state, so a fresh one per call avoids sharing it across
            // threads. parse reads from the start and ignores trailing text.
            return new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).parse(dateTime);
        } catch (ParseException e) {
            AppLog.warn2(TAG, "parse failed: " + dateTime);
            return null;
        }
    }

    /**
     * Milliseconds since the epoch, or 0 when the text can't be read.
     */
    public static long parseTime(String dateTime) {
        Date date = parse(dateTime);
        // Unreadable text gives 0, the epoch, so comparisons treat it as the earliest time.
        return date == null ? 0L : date.getTime();
    }

    public static String formatDate(long time) {
        // Formatted in the device's default time zone, so a time near midnight can fall on
        // different days on different devices.
        return new SimpleDateFormat(DATE_PATTERN, Locale.ROOT).format(new Date(time));
    }

    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * The clock time of an event in the user's 12 or 24 hour setting.
     */
    public static String formatTime(Context context, String dateTime) {
        // Unreadable text is shown as the epoch's clock time in the local zone.
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(parseTime(dateTime)));
    }

    public static boolean isBefore(String dateTime, String other) {
        // An unreadable side counts as 0, so it sorts before any real time.
        return parseTime(dateTime) < parseTime(other);
    }

    /**
     * The start of today, the first moment an event list for today asks for.
     */
    public static String getQueryStartTime() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Milliseconds aren't cleared, but the pattern leaves them out, and the output carries the
        // local offset.
        return new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).format(day.getTime());
    }

    /**
     * The last second of today.
     */
    public static String getQueryEndTime() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        return new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).format(day.getTime());
    }
}
