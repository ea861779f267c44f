/*
 * Groups a LessonSettingBean with a list of LessonTimeBean entries, with no accessors or JsonField
 * tags.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

public class LessonDetailBean extends JsonBean {
    private LessonSettingBean lessonSetting;
    private List<LessonTimeBean> lessonTimes;
}
