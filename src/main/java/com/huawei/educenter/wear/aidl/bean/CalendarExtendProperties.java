/*
 * Extra calendar data: term begin, term end and lesson detail held as JsonField strings, plus
 * typed TermBean and LessonDetailBean fields that carry no such tag.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class CalendarExtendProperties extends JsonBean {
    @JsonField
    private String termBegin;
    @JsonField
    private String termEnd;
    @JsonField
    private String lessonDetail;
    private TermBean termBeginBean;
    private TermBean termEndBean;
    private LessonDetailBean lessonDetailBean;
}
