/*
 * Date helpers built on the default Calendar: the current day, month and year, the seven dates of
 * the current Monday-based week, weekday names from string resources, and conversions between
 * CalendarDate, Date and year-month-day strings. Parse failures are logged and replaced by the
 * current time instead of being thrown. isSameDay compares only the year, month and day fields of
 * its two inputs.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.educenter.wear.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CalendarUtils {
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth() {
        // MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // Dates of the current week, starting on Monday
    public static List<String> getWeekDates() {
        Calendar instance = Calendar.getInstance();
        // This must come before the loop, so that setting DAY_OF_WEEK resolves inside the
        // Monday-started week that contains today.
        instance.setFirstDayOfWeek(Calendar.MONDAY);
        int firstDayOfWeek = instance.getFirstDayOfWeek();
        List<String> arrayList = new ArrayList<>();
        // The pattern is zero-padded, so the month and day always take two digits each.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            // The last step sets DAY_OF_WEEK to 8, which the lenient Calendar reads as the
            // Sunday that ends the same week.
            instance.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
            arrayList.add(simpleDateFormat.format(instance.getTime()));
        }
        return arrayList;
    }

    public static String getWeekDayName(int i) {
        String str;
        // Values 1 to 7 each pick their own resource; any other value, including 0, gets the same
        // string as 1.
        switch (i) {
            case 1:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_one);
                break;
            case 2:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_two);
                break;
            case 3:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_three);
                break;
            case 4:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_four);
                break;
            case 5:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_five);
                break;
            case 6:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_six);
                break;
            case 7:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_seven);
                break;
            default:
                str = AppContextHolder2.getInstance().getContext().getString(R.string.course_week_one);
                break;
        }
        return str;
    }

    public static int getDayOfWeek(CalendarDate calendarDate) {
        Calendar instance = Calendar.getInstance();
        // set changes only the date fields and keeps the current time of day; the month is
        // converted back to Calendar's 0-based count.
        instance.set(calendarDate.getYear(), calendarDate.getMonth() - 1, calendarDate.getDay());
        // Calendar numbers Sunday as 1 through Saturday as 7, so this returns 0 for Sunday and 6
        // for Saturday.
        return instance.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static CalendarDate parseDate(String str) {
        Calendar instance = Calendar.getInstance();
        Date date = null;
        try {
            // The single-letter pattern accepts one- or two-digit months and days, and the default
            // lenient parsing rolls out-of-range values into later months.
            date = new SimpleDateFormat("yyyy-M-d").parse(str);
        } catch (ParseException | IllegalArgumentException e) {
            AppLog.debug2("CalendarUtils", "Parse date exception: " + e.getMessage());
        }
        // Any parse failure falls back to today, so callers always get a date and cannot tell a
        // bad string from today's date.
        if (date == null) {
            date = new Date();
        }
        instance.setTime(date);
        return new CalendarDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
    }

    public static Date toDate(CalendarDate calendarDate) {
        Date date;
        String calendarDate2 = calendarDate.toString();
        try {
            // Parses the text of calendarDate.toString() with the same year-month-day pattern; on
            // failure the current time is returned.
            date = new SimpleDateFormat("yyyy-M-d").parse(calendarDate2);
        } catch (ParseException | IllegalArgumentException e) {
            AppLog.debug2("CalendarUtils", "Parse date exception: " + e.getMessage());
            date = null;
        }
        return date == null ? new Date() : date;
    }

    public static boolean isSameDay(String str, Date date) {
        boolean z;
        String str2;
        // Empty text or a null date logs a warning and returns false without parsing.
        if (TextUtils.isEmpty(str) || date == null) {
            str2 = "isSameDay invoke date is null";
        } else {
            Date parsed = DateUtils.parse(str);
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance.setTime(parsed);
            instance2.setTime(date);
            AppLog.warn2("CalendarUtils", "c1.get(Calendar.DATE)" + instance.get(Calendar.DATE));
            AppLog.warn2("CalendarUtils", "c2.get(Calendar.DATE)" + instance2.get(Calendar.DATE));
            // Time of day is ignored, so two instants on the same calendar day match.
            boolean z2 = instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) && instance.get(Calendar.DAY_OF_MONTH) == instance2.get(Calendar.DAY_OF_MONTH);
            AppLog.warn2("CalendarUtils", "---------------------------------isSameDay" + z2);
            return z2;
        }
        z = false;
        AppLog.warn2("CalendarUtils", str2);
        return z;
    }
}
