/*
 * Lesson settings as five integers; morning and afternoon start at -1, the other three at 0.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class LessonSettingBean extends JsonBean {
    private int morning = -1;
    private int afternoon = -1;
    private int evening;
    private int lessonLength;
    private int recessLenth;
}
