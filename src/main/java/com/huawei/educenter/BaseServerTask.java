/*
 * Runs one server call for a request bean. executeSync calls onStart and preFetch, then loops
 * sendOnce and onResponseReceived until needRetry says stop, and returns the last response.
 * executeOn does the same on an executor and hands the result to the callback, finishing on the
 * main thread. sendOnce builds a fresh response for each attempt, fills in a fallback URL and
 * posts the UTF-8 body. It turns every failure into a response code and an error cause instead of
 * throwing. The retry counters and timing fields are task state that each attempt updates, so a
 * task that has run keeps its used retries; copy() gives a new task whose counters start at zero.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Sends one request bean by HTTP POST to the URL of its targetServer and parses the reply into
 * the response class registered for its method (ServerBeanRegistry). Failed sends are retried as
 * the task config allows; subclasses hook in before the send, after each reply and when the
 * retries are used up.
 */
public class BaseServerTask {
    private static final String TAG = "BaseServerTask";

    /**
     * One handler on the main looper, shared by all tasks; executeOn posts notifyResult through
     * it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Timeouts in milliseconds and how often a failed send is repeated.
     */
    public static class TaskConfig {
        /**
         * Passed straight to HttpURLConnection.setConnectTimeout, as readTimeout is to
         * setReadTimeout; for both, 0 means no limit.
         */
        public int connectTimeout = 10000;

        public int readTimeout = 15000;

        /**
         * Extra sends after the first: with the default 1, a first failure raises retryTimes from
         * 0 to 1 and sends again, and a second failure finds 1 < 1 false and asks
         * onRetryCompleted.
         */
        public int retryTimes = 1;
    }

    private final RequestBean request;

    protected IServerCallBack callBack;

    /**
     * Retries used so far, counted up in needRetry; nothing in this class resets it.
     */
    protected int retryTimes = 0;

    /**
     * Set when any retry is chosen and left true for the later attempts.
     */
    protected boolean isRetry = false;

    /**
     * Milliseconds from opening the connection until the status code arrives, for the latest
     * attempt that got that far.
     */
    protected long connectTime;

    /**
     * Milliseconds spent reading and parsing a 200 reply; set only when parsing succeeds.
     */
    protected long processTime;

    /**
     * Length in characters of the last reply body read, set before it is parsed.
     */
    protected long dataSize;

    protected int executeMode;

    protected int cacheMode;

    /**
     * copy() passes this same object on, so changing a field of one task's config also changes it
     * for its copies.
     */
    private TaskConfig taskConfig = new TaskConfig();

    private Object taskTag;

    /**
     * Random per task object, so every attempt of one run logs the same id while a copy gets a new
     * one.
     */
    private final String traceId = UUID.randomUUID().toString();

    public BaseServerTask(RequestBean request, IServerCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    public RequestBean getRequest() {
        return request;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public void setTaskConfig(TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
    }

    public Object getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(Object taskTag) {
        this.taskTag = taskTag;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Runs the task on the executor; the callback gets prePostResult there and notifyResult on
     * the main thread.
     */
    public void executeOn(Executor executor) {
        // executeSync blocks this executor thread for all attempts; prePostResult runs here before
        // the main-thread post, and with no callback the response is dropped.
        executor.execute(() -> {
            ResponseBean response = executeSync();
            if (callBack != null) {
                callBack.prePostResult(request, response);
                MAIN_HANDLER.post(() -> notifyResult(response));
            }
        });
    }

    /**
     * Hands a response to the callback on the calling thread.
     */
    public void notifyResult(ResponseBean response) {
        if (callBack != null) {
            callBack.notifyResult(request, response);
        }
    }

    /**
     * Sends the request on the calling thread, with retries, and returns the reply; a failure is
     * told by the response code (TIMEOUT, NETWORK_ERROR, PARSE_ERROR, REQ_PARAM_ERROR, ERROR).
     */
    public ResponseBean executeSync() {
        onStart();
        ResponseBean preResult = preFetch(request);
        // The failed preFetch result is not returned itself: a fresh response of the registered
        // class carries its codes, and an OK code in a not-successful result becomes ERROR, so the
        // caller still sees a failure.
        if (preResult != null && !preResult.isSuccess()) {
            ResponseBean response = createResponse();
            response.setResponseCode(preResult.getResponseCode() != ResponseBean.OK
                    ? preResult.getResponseCode() : ResponseBean.ERROR);
            response.setRtnCode(preResult.getRtnCode());
            return response;
        }
        ResponseBean response;
        // At least one send; onResponseReceived sees the response of every attempt, including the
        // ones that are retried.
        do {
            response = sendOnce();
            onResponseReceived(response);
        } while (needRetry(response));
        return response;
    }

    /**
     * True when a failed send is to be repeated: while the config allows, then once more each
     * time onRetryCompleted switches to another URL.
     */
    public boolean needRetry(ResponseBean response) {
        int code = response.getResponseCode();
        // Only ERROR, TIMEOUT and NETWORK_ERROR are retried; PARSE_ERROR and REQ_PARAM_ERROR end
        // the loop at once.
        if (code != ResponseBean.ERROR && code != ResponseBean.TIMEOUT && code != ResponseBean.NETWORK_ERROR) {
            return false;
        }
        if (retryTimes < taskConfig.retryTimes) {
            retryTimes++;
            isRetry = true;
            return true;
        }
        // Asked every time the counted retries are spent, so sending goes on as long as it returns
        // true.
        if (onRetryCompleted(response)) {
            isRetry = true;
            return true;
        }
        return false;
    }

    /**
     * A copy that runs the same request again with the same callback and settings.
     */
    public BaseServerTask copy() {
        // The request object is shared, so a URL that sendOnce filled in on this task is already
        // set for the copy.
        BaseServerTask task = new BaseServerTask(request, callBack);
        task.setTaskConfig(taskConfig);
        task.executeMode = executeMode;
        task.cacheMode = cacheMode;
        task.setTaskTag(taskTag);
        return task;
    }

    /**
     * Called before the request is sent; a non-null result that is not a success ends the task
     * with its codes.
     */
    protected ResponseBean preFetch(RequestBean request) {
        return null;
    }

    /**
     * Called when the retries are used up; true sends again (e.g. after switching the URL).
     */
    protected boolean onRetryCompleted(ResponseBean response) {
        return false;
    }

    public void onStart() {
    }

    public void onResponseReceived(ResponseBean response) {
    }

    public void onError(String url, String traceId, ResponseBean response) {
        AppLogger.warn2(TAG, "request failed, method:" + request.getMethod() + ", url:" + url
                + ", traceId:" + traceId + ", responseCode:" + response.getResponseCode());
    }

    /**
     * The URL used when the request names none: that of its targetServer ("clientApi", the
     * startup and detail calls, is the store server).
     */
    protected String getFallbackUrl() {
        String server = request.targetServer;
        // An empty targetServer is looked up like "clientApi"; any other name goes to
        // BackupUrlHelper unchanged.
        return BackupUrlHelper.getServerUrl(TextUtils.isEmpty(server) || "clientApi".equals(server)
                ? "server.store" : server);
    }

    private ResponseBean createResponse() {
        try {
            // A new bean per call, so each attempt starts from an empty response; a failed lookup
            // is logged and gives null.
            return ServerBeanRegistry.createResponseBean(request.getMethod());
        } catch (InstantiationException | IllegalAccessException e) {
            AppLogger.warn2(TAG, "no response class for " + request.getMethod());
            return null;
        }
    }

    private ResponseBean sendOnce() {
        ResponseBean response = createResponse();
        if (response == null) {
            // Without a registered class the error goes on a plain BaseResponseBean, and onError
            // is not called.
            response = new BaseResponseBean();
            fail(response, ResponseBean.REQ_PARAM_ERROR, ResponseBean.ErrorCause.PARAM_ERROR);
            return response;
        }
        if (TextUtils.isEmpty(request.getUrl())) {
            // The fallback is written into the request, so later attempts and copies reuse it
            // without another lookup.
            request.setUrl(getFallbackUrl());
        }
        String url = request.getUrl();
        // Still empty when no URL is found for the server; no connection is tried.
        if (TextUtils.isEmpty(url)) {
            fail(response, ResponseBean.REQ_PARAM_ERROR, ResponseBean.ErrorCause.PARAM_ERROR);
            onError(url, traceId, response);
            return response;
        }
        HttpURLConnection connection = null;
        try {
            // The body is built before timing starts, so connectTime covers only connect, write
            // and the wait for the status.
            byte[] body = request.buildBody().getBytes(StandardCharsets.UTF_8);
            long start = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(taskConfig.connectTimeout);
            connection.setReadTimeout(taskConfig.readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    request.getContentType() == RequestBean.ContentType.JSON
                            ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
            // try-with-resources closes the body stream before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            connectTime = System.currentTimeMillis() - start;
            response.setHttpStatusCode(status);
            // Any status other than 200, including other 2xx codes, counts as ERROR and so is
            // retried; the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                fail(response, ResponseBean.ERROR, ResponseBean.ErrorCause.UNKNOWN_EXCEPTION);
                onError(url, traceId, response);
                return response;
            }
            start = System.currentTimeMillis();
            String data = read(connection.getInputStream());
            dataSize = data.length();
            response.setOriginalData(data);
            // An empty 200 body is a PARSE_ERROR, which needRetry does not repeat.
            if (TextUtils.isEmpty(data)) {
                fail(response, ResponseBean.PARSE_ERROR, ResponseBean.ErrorCause.EMPTY_RESDATA);
                return response;
            }
            // OK is set only after fromJson returns, so a throw inside it leaves the response
            // marked as a parse failure.
            response.fromJson(new JSONObject(data));
            response.setResponseCode(ResponseBean.OK);
            processTime = System.currentTimeMillis() - start;
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and ConnectException are IOExceptions, so they are caught
            // before the general IOException to get their own code and cause.
            fail(response, ResponseBean.TIMEOUT, ResponseBean.ErrorCause.CONNECT_EXCEPTION);
            onError(url, traceId, response);
        } catch (ConnectException e) {
            fail(response, ResponseBean.NETWORK_ERROR, ResponseBean.ErrorCause.CONNECT_EXCEPTION);
            onError(url, traceId, response);
        } catch (IOException e) {
            fail(response, ResponseBean.NETWORK_ERROR, ResponseBean.ErrorCause.IO_EXCEPTION);
            onError(url, traceId, response);
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            // Parse and bean failures are only logged here and do not go through onError, so
            // onError sees only URL and transport failures.
            AppLogger.warn2(TAG, request.getMethod() + " parse failed: " + e);
            fail(response, ResponseBean.PARSE_ERROR, ResponseBean.ErrorCause.JSON_ERROR);
        } finally {
            // Runs after every attempt, whichever path it took.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static void fail(ResponseBean response, int responseCode, ResponseBean.ErrorCause cause) {
        response.setResponseCode(responseCode);
        response.setErrCause(cause);
    }

    private static String read(InputStream in) throws IOException {
        // The stream passed in is closed here, even when a read throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole reply is decoded at once, so a multi-byte UTF-8 character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        }
    }
}
