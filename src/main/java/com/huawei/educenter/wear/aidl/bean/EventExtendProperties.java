/*
 * Extra fields of a schedule event: place, teacher, lesson index, classroom and color, tagged
 * JsonField and Serializable; only place has a getter.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

public class EventExtendProperties extends JsonBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Starts as the string "1", which getPlace returns until something replaces it.
     */
    @JsonField
    String place = "1";
    
    /**
     * 课程老师
     */
    @JsonField
    String teacher;
    
    /**
     * 日程第几节课
     */
    @JsonField
    String index;
    
    /**
     * 教室
     */
    @JsonField
    String classroom;
    
    /**
     * 颜色
     */
    @JsonField
    String color;

    public String getPlace()
    {
        return place;
    }
}
