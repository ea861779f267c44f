// Stand-in for the ok3 HTTP service SDK's Ok3HttpService: sends the flexible layout's requests as POSTs with OkHttp.
package com.huawei.ok3httpservice.api;

import android.content.Context;

import com.huawei.educenter.HttpRequest;
import com.huawei.educenter.HttpResponse;
import com.huawei.educenter.HttpService;
import com.huawei.hms.network.NetworkKit;
import com.huawei.serverrequest.api.service.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Ok3HttpService implements HttpService {
    public Ok3HttpService(Context context) {
    }

    /**
     * Fails with code 1 on a timeout and 2 on any other I/O error.
     */
    @Override
    public HttpResponse execute(HttpRequest httpRequest) throws HttpException {
        MediaType type = httpRequest.contentType() == null ? null : MediaType.parse(httpRequest.contentType());
        Request.Builder builder = new Request.Builder().url(httpRequest.url())
                .post(RequestBody.create(httpRequest.body().getBytes(StandardCharsets.UTF_8), type));
        for (Map.Entry<String, String> entry : httpRequest.headers().entrySet()) {
            if (entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        try {
            return new OkResponse(httpRequest.url(),
                    NetworkKit.getInstance().getOkHttpClient().newCall(builder.build()).execute());
        } catch (InterruptedIOException e) {
            throw new HttpException(1, "timeout, request: " + httpRequest.url(), e);
        } catch (IOException e) {
            throw new HttpException(2, "io exception, request: " + httpRequest.url(), e);
        }
    }

    private static final class OkResponse implements HttpResponse {
        private final String url;
        private final Response response;

        OkResponse(String url, Response response) {
            this.url = url;
            this.response = response;
        }

        @Override
        public long getContentLength() {
            return response.body().contentLength();
        }

        @Override
        public int getStatusCode() {
            return response.code();
        }

        @Override
        public String getMessage() {
            return response.message();
        }

        /** The first value of each header. */
        @Override
        public Map<String, String> headers() {
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            return headers;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public InputStream openStream() {
            return response.body().byteStream();
        }

        @Override
        public String readBody() throws HttpException {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new HttpException(2, "reading the body failed: " + url, e);
            }
        }
    }
}
