/*
 * A JSON bean wrapping the supported countries. getCountryList returns the list itself, and null
 * if it was never filled.
 */
package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

/**
 * The countries the service is offered in, from the startup reply (supportCountry).
 */
public class CountryInfo extends JsonBean {
    private List<CountryData> countryList_;

    public List<CountryData> getCountryList() {
        return countryList_;
    }
}
