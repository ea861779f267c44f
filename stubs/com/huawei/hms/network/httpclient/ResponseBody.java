// Stand-in for the HMS network kit's ResponseBody: reads the body of an OkHttp response.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ResponseBody implements Closeable {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public InputStream getInputStream() {
        return body.byteStream();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    public long getContentLength() {
        return body.contentLength();
    }

    @Override
    public void close() {
        body.close();
    }
}
