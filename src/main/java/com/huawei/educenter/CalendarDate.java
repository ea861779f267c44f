/*
 * Holds a year, month and day as given; only the no-argument constructor reads the clock, and
 * neither constructor checks ranges.
 */
package com.huawei.educenter;

import java.util.Calendar;

/**
 * A day of the calendar; the month is 1-based. Written as "yyyy-M-d", the form CalendarUtils
 * parses back.
 */
public class CalendarDate {
    private final int year;

    private final int month;

    private final int day;

    /**
     * Today.
     */
    public CalendarDate() {
        Calendar now = Calendar.getInstance();
        this.year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1.
        this.month = now.get(Calendar.MONTH) + 1;
        this.day = now.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        // Nothing is zero-padded: month 3 and day 5 come out as "-3-5" after the year.
        return year + "-" + month + "-" + day;
    }
}
