/*
 * Sends each HttpRequest as a UTF-8 POST through the default HMS network HttpClient and wraps the
 * reply as an HttpResponse. execute retries every HttpException up to three more times.
 * executeRequest maps a missing network to code 3, a timeout to code 1 and other IO failures to
 * code 2. checkResponse accepts any response that has a body, whatever its status code. The
 * wrapper reads the body only when asked.
 */
package com.huawei.educenter;

import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.serverrequest.api.service.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomHttpService implements HttpService {
    /**
     * The network check comes before any request is built. Its code-3 failure is also retried by
     * executeWithRetry, so with no network the check runs four times. Header entries with null
     * values are skipped.
     */
    private HttpResponse executeRequest(HttpRequest httpRequest) throws HttpException {
        String errorMsg;
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            errorMsg = "executeInBackground, no network, request: " + httpRequest;
            AppLog.debug2("CustomHttpService", errorMsg);
            throw new HttpException(3, errorMsg);
        }
        RequestBody body = RequestBodyProviders.create(httpRequest.contentType(),
                httpRequest.body().getBytes(StandardCharsets.UTF_8));
        Request.Builder newRequest = getHttpClient().newRequest();
        Request.Builder requestBody = newRequest
                .method("POST")
                .url(httpRequest.url())
                .requestBody(body);
        for (Map.Entry<String, String> entry : httpRequest.headers().entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                requestBody.addHeader(entry.getKey(), value);
            }
        }
        Submit<ResponseBody> newSubmit = getHttpClient().newSubmit(requestBody.build());
        try {
            return checkResponse(newSubmit, httpRequest, newSubmit.execute());
        } catch (InterruptedIOException e) {
            errorMsg = "executeInBackground, timeout, request: " + httpRequest + ", e = " + e.getMessage();
            AppLog.debug2("CustomHttpService", errorMsg);
            throw new HttpException(1, errorMsg, e);
        } catch (IOException e2) {
            errorMsg = "executeInBackground, io exception, request: " + httpRequest + ", exception = " + e2.getMessage();
            AppLog.debug2("CustomHttpService", errorMsg);
            throw new HttpException(2, errorMsg, e2);
        }
    }

    @Override
    public HttpResponse execute(HttpRequest httpRequest) throws HttpException {
        return executeWithRetry(httpRequest, 3);
    }

    /**
     * Retries by recursion. Starting from 3, attempts run at 3, 2, 1 and 0, which makes four in
     * all. The exception from the last attempt is rethrown.
     */
    private HttpResponse executeWithRetry(HttpRequest httpRequest, int maxRetries) throws HttpException {
        try {
            AppLog.verbose("CustomHttpService", "executeInBackground");
            return executeRequest(httpRequest);
        } catch (HttpException e) {
            if (maxRetries <= 0) {
                throw e;
            }
            AppLog.info2("CustomHttpService", "retry executeInBackground, request: " + httpRequest);
            return executeWithRetry(httpRequest, maxRetries - 1);
        }
    }

    private HttpClient getHttpClient() {
        return NetworkClientManager.getDefaultClient();
    }

    private static HttpResponse buildResponse(Submit<ResponseBody> submit, final HttpRequest httpRequest, final Response<ResponseBody> response) {
        AppLog.verbose("CustomHttpService", "getResp");
        return new HttpResponse() {
            @Override
            public String url() {
                return httpRequest.url();
            }

            @Override
            public InputStream openStream() {
                return response.getBody().getInputStream();
            }

            // Decodes with the platform default charset. On an IOException it returns the bytes
            // held so far instead of throwing.
            @Override
            public String readBody() {
                byte[] bytes = new byte[0];
                try {
                    bytes = response.getBody().bytes();
                    return CustomHttpService.decodeBody(bytes);
                } catch (IOException e) {
                    AppLog.debug2("CustomHttpService", "IOException " + e.getMessage());
                    return new String(bytes, Charset.defaultCharset());
                }
            }

            @Override
            public long getContentLength() {
                return response.getBody().getContentLength();
            }

            @Override
            public int getStatusCode() {
                return response.getCode();
            }

            @Override
            public String getMessage() {
                return response.getMessage();
            }

            // Keeps only the first value of each header name and skips names whose list is empty
            // or whose first value is null.
            @Override
            public Map<String, String> headers() {
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, List<String>> entry : response.getHeaders().entrySet()) {
                    if (!CollectionUtils.isListEmpty(entry.getValue()) && entry.getValue().get(0) != null) {
                        hashMap.put(entry.getKey(), entry.getValue().get(0));
                    }
                }
                return hashMap;
            }
        };
    }

    /**
     * The status code is only logged, so a non-success response that has a body is still returned.
     * A missing body throws code 2, which the caller retries.
     */
    private HttpResponse checkResponse(Submit<ResponseBody> submit, HttpRequest httpRequest, Response<ResponseBody> response) throws HttpException {
        String header = HttpHeaderUtils.getHeader(response, "x-traceId");
        int code = response.getCode();
        AppLog.info2("CustomHttpService", "getResponse: trace = " + header + ", responseCode = " + code + ", isSuccessful = " + response.isSuccessful());
        if (response.getBody() != null) {
            return buildResponse(submit, httpRequest, response);
        }
        String errorMsg = "missing response body for request: " + httpRequest;
        AppLog.debug2("CustomHttpService", errorMsg);
        throw new HttpException(2, errorMsg);
    }

    /**
     * Returns the text unchanged. The router lookup only logs the entry and whether layoutData is
     * an empty array, and JSON errors are logged and ignored.
     */
    private static String decodeBody(byte[] data) {
        String value = new String(data, Charset.defaultCharset());
        if (value.contains("router")) {
            try {
                String entry = new JSONObject(value).getJSONObject("router").getString("entry");
                boolean layoutData = value.contains("\"layoutData\":[]");
                AppLog.info2("CustomHttpService", "getResult: entry = " + entry + ", layoutData is null ? " + layoutData);
            } catch (JSONException e) {
                AppLog.debug2("CustomHttpService", "JSONException " + e.getMessage());
            }
        }
        return value;
    }
}
