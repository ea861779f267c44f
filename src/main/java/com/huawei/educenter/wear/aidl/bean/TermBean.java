/*
 * A date as year, month and day integers, each 0 until set.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class TermBean extends JsonBean {
    private int year;
    private int month;
    private int day;
}
