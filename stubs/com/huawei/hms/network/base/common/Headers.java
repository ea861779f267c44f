// Stand-in for the HMS network kit's Headers: the headers of one part of a multipart body.
package com.huawei.hms.network.base.common;

public final class Headers {
    final okhttp3.Headers headers;

    private Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public static Headers of(String... namesAndValues) {
        return new Headers(okhttp3.Headers.of(namesAndValues));
    }
}
