// Stand-in for the HMS network kit's MultipartBody: a multipart request body built by OkHttp's MultipartBody.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;

public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private final okhttp3.MultipartBody body;

    private MultipartBody(okhttp3.MultipartBody body) {
        this.body = body;
    }

    /** Includes the boundary, which OkHttp also sends as the request's Content-Type. */
    @Override
    public String contentType() {
        return body.contentType().toString();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(out));
        body.writeTo(sink);
        sink.flush();
    }

    @Override
    public okhttp3.RequestBody toOkHttp() {
        return body;
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(okhttp3.MediaType.get(type.toString()));
            return this;
        }

        public Builder addPart(Headers headers, RequestBody body) {
            builder.addPart(headers.headers, body.toOkHttp());
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(builder.build());
        }
    }
}
