/*
 * Pairs a URL string with an insertion-ordered parameter map; the map is kept and returned as the
 * same object, so changes made through it are shared.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

public class UrlParams {
    private String url;
    private LinkedHashMap<String, String> params;

    public UrlParams(String str, LinkedHashMap<String, String> linkedHashMap) {
        this.url = str;
        this.params = linkedHashMap;
    }

    public String getUrl() {
        return this.url;
    }

    public LinkedHashMap<String, String> getParams() {
        return this.params;
    }
}
