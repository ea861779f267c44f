// Stand-in for the HMS network kit's Response: status, headers and body of an OkHttp response.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Response<T> implements Closeable {
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final T body;

    public Response(int code, String message, Map<String, List<String>> headers, T body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Header names are lower case, as OkHttp gives them. */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public void close() throws IOException {
        if (body instanceof Closeable) {
            ((Closeable) body).close();
        }
    }
}
