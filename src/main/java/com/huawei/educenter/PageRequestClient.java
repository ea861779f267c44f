/*
 * Runs flexible-layout requests off the calling thread and returns a Task that completes with the
 * filled response or with an FLRequestException. execute looks up the two registered services and
 * fails at once if either is missing; otherwise it queues call on ThreadManager.EXECUTOR. call
 * builds the HTTP request from the config service, runs it synchronously, checks the HTTP status
 * and the reply's rtnCode, and parses the body. The response object passed in is filled by setJson
 * and becomes the task result.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flrequest.api.FLListResponse;
import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.flrequest.impl.bean.RequestBean;
import com.huawei.flrequest.impl.list.FLListResponseImpl;
import com.huawei.flrequest.impl.page.FLPageResponseImpl;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.serverrequest.api.service.HttpException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends flexible-layout requests (target server "server.flex") in the background: the body and
 * headers come from the registered FLRequestConfigService, the transport is the registered
 * HttpService.
 */
public final class PageRequestClient {
    private static final String TAG = "PageRequestClient";

    private PageRequestClient() {
    }

    public static Task<FLPageResponse> send(Context context, RequestBean request) {
        return execute(context, request, new FLPageResponseImpl());
    }

    public static Task<FLListResponse> sendList(Context context, RequestBean request) {
        return execute(context, request, new FLListResponseImpl());
    }

    private static <T extends FLPageResponse> Task<T> execute(Context context, RequestBean request, T response) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        FLayoutRegistry registry = FLayoutRegistry.getInstance(context);
        FLRequestConfigService config = registry.get(FLRequestConfigService.class);
        HttpService http = registry.get(HttpService.class);
        // Missing services fail the task at once with error code 4, and no work is queued.
        if (config == null || http == null) {
            source.setException(new FLRequestException(4, "FLRequestConfigService and HttpService must be registered"));
            return source.getTask();
        }
        // The HTTP call blocks, so it runs on the shared executor, and the task is completed from
        // that worker thread.
        ThreadManager.EXECUTOR.execute(() -> {
            try {
                // setJson and setResult run on the worker thread, so listeners added with an
                // immediate executor run there too.
                response.setJson(call(config, http, request));
                source.setResult(response);
            } catch (FLRequestException e) {
                AppLog.warn2(TAG, "request failed: " + e.getMessage());
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static JSONObject call(FLRequestConfigService config, HttpService http, RequestBean request)
            throws FLRequestException {
        // URL, body and headers are read once, before the request object is built, so it hands
        // back the same values on every call.
        String url = config.getServerUrl();
        String body = config.buildRequestBody(request);
        Map<String, String> headers = config.getHeaders();
        HttpRequest httpRequest = new HttpRequest() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public Map<String, String> headers() {
                return headers;
            }

            @Override
            public String contentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public String body() {
                return body;
            }

            @Override
            public String toString() {
                return url + " " + body;
            }
        };
        try {
            HttpResponse reply = http.execute(httpRequest);
            // Any status other than 200, including other 2xx codes such as 204, fails with error
            // code 5 and the status as the response code.
            if (reply.getStatusCode() != 200) {
                throw new FLRequestException(5, reply.getStatusCode(), "http status " + reply.getStatusCode(), null);
            }
            JSONObject json = new JSONObject(reply.readBody());
            // A missing rtnCode counts as 0, meaning success; rtnCode 1001 fails with error 5 and
            // response code 1001.
            int rtnCode = json.optInt("rtnCode", 0);
            if (rtnCode != 0) {
                throw new FLRequestException(5, rtnCode, "server returned rtnCode " + rtnCode, null);
            }
            return json;
        } catch (HttpException e) {
            // An HttpException with code 3 keeps error 3; every other code becomes -1, with
            // response code 0.
            throw new FLRequestException(e.getCode() == 3 ? 3 : -1, 0, e.getMessage(), e);
        } catch (JSONException e) {
            // A body that is not a JSON object fails as error 5, like a bad status, so
            // PageDataConverter maps it to 8.
            throw new FLRequestException(5, 0, "reply is not JSON: " + e.getMessage(), e);
        }
    }
}
