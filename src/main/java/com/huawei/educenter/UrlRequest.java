/*
 * A BaseRequest that carries its target URL, fixed at construction.
 */
package com.huawei.educenter;

/** A request sent to a URL. */
public class UrlRequest extends BaseRequest {
    private final String url;

    public UrlRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
