/*
 * One lesson slot: day of week plus start and end hour and minute, all integers starting at 0.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class LessonTimeBean extends JsonBean {
    private int dayOfWeek;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
}
