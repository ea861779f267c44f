/*
 * A plain data bean for one timetable entry; Lombok generates a getter and setter for each field.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.aidl.bean.EventDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * One entry of today's timetable on the watch-face card: a course, or the trailing idle entry
 * whose end is null.
 */
@Getter
@Setter
public class SchoolTimetable {
    private String summary;

    /**
     * Start and end use the EventDateTime type from the wear aidl beans.
     */
    private EventDateTime start;

    private EventDateTime end;

    /**
     * 1 for event category "1", 2 for any other.
     */
    private int category;

    /**
     * True while the card marks the course as under way.
     */
    private boolean learning;
}
