/*
 * Holds a URL, a request mode that defaults to REQUEST_SERVER and a body, and build copies all
 * three into a new UrlRequest on each call.
 */
package com.huawei.educenter;

public class RequestBuilder {
    private Object requestBody;
    private RequestSource requestMode = RequestSource.REQUEST_SERVER;
    private String url;

    public RequestBuilder(String str) {
        this.url = str;
    }

    public BaseRequest build() {
        UrlRequest urlRequest = new UrlRequest(this.url);
        urlRequest.setRequestMode(this.requestMode);
        urlRequest.setRequestBody(this.requestBody);
        return urlRequest;
    }
}
