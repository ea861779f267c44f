/*
 * A JSON bean holding one country code from the startup reply's country list.
 */
package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * One country of CountryInfo.
 */
public class CountryData extends JsonBean {
    private String countryCode_;

    public String getCountryCode() {
        return countryCode_;
    }
}
