// Stand-in for the HMS network kit's Request: url, method, headers and body, turned into an okhttp3.Request when sent.
package com.huawei.hms.network.httpclient;

public class Request {
    private final String url;
    private final String method;
    private final okhttp3.Headers headers;
    private final RequestBody body;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers.build();
        body = builder.body;
    }

    public RequestBody getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method).requestBody(body);
        builder.headers.addAll(headers);
        return builder;
    }

    /** A request with a method that takes a body but has none is sent with an empty body. */
    okhttp3.Request toOkHttp() {
        okhttp3.RequestBody okBody = body != null ? body.toOkHttp() : null;
        if (okBody == null && !"GET".equals(method) && !"HEAD".equals(method)) {
            okBody = okhttp3.RequestBody.create(new byte[0], null);
        }
        return new okhttp3.Request.Builder().url(url).headers(headers).method(method, okBody).build();
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
