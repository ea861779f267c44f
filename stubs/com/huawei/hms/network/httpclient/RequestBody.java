// Stand-in for the HMS network kit's RequestBody: the content of a request, handed to OkHttp as an okhttp3.RequestBody.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class RequestBody {
    public abstract String contentType();

    public abstract void writeTo(OutputStream out) throws IOException;

    public long contentLength() throws IOException {
        return -1;
    }

    public okhttp3.RequestBody toOkHttp() {
        final RequestBody body = this;
        return new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                String type = body.contentType();
                return type == null ? null : MediaType.parse(type);
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
                sink.flush();
            }
        };
    }
}
