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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request bean to the URL of its targetServer on a worker thread and parses the reply
 * into the response class registered for its method. The callback gets prePostResult on the
 * worker thread, then notifyResult on the main thread.
 */
public final class RequestSender {
    private static final String TAG = "RequestSender";

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private RequestSender() {
    }

    public static void registerResponse(String method, Class<? extends ResponseBean> responseClass) {
        ServerBeanRegistry.registerResponseBean(method, responseClass);
    }

    public static void send(final RequestBean request, final IServerCallBack callBack) {
        EXECUTOR.execute(() -> {
            ResponseBean response = execute(request);
            if (callBack != null) {
                callBack.prePostResult(request, response);
                MAIN_HANDLER.post(() -> callBack.notifyResult(request, response));
            }
        });
    }

    /**
     * Sends the request on the calling thread and returns the parsed reply; a failure is told by
     * the response code (TIMEOUT, NETWORK_ERROR, PARSE_ERROR, REQ_PARAM_ERROR).
     */
    public static ResponseBean execute(RequestBean request) {
        ResponseBean response;
        try {
            response = ServerBeanRegistry.createResponseBean(request.getMethod());
        } catch (InstantiationException | IllegalAccessException e) {
            AppLogger.warn2(TAG, "no response class for " + request.getMethod());
            response = new BaseResponseBean();
            fail(response, ResponseBean.REQ_PARAM_ERROR, ResponseBean.ErrorCause.PARAM_ERROR);
            return response;
        }
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = resolveUrl(request.targetServer);
            request.setUrl(url);
        }
        if (TextUtils.isEmpty(url)) {
            AppLogger.warn2(TAG, "no url for server " + request.targetServer);
            fail(response, ResponseBean.REQ_PARAM_ERROR, ResponseBean.ErrorCause.PARAM_ERROR);
            return response;
        }
        HttpURLConnection connection = null;
        try {
            byte[] body = request.buildBody().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    request.getContentType() == RequestBean.ContentType.JSON
                            ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            response.setHttpStatusCode(status);
            if (status != HttpURLConnection.HTTP_OK) {
                fail(response, ResponseBean.ERROR, ResponseBean.ErrorCause.UNKNOWN_EXCEPTION);
                return response;
            }
            String data = read(connection.getInputStream());
            response.setOriginalData(data);
            if (TextUtils.isEmpty(data)) {
                fail(response, ResponseBean.PARSE_ERROR, ResponseBean.ErrorCause.EMPTY_RESDATA);
                return response;
            }
            response.fromJson(new JSONObject(data));
            response.setResponseCode(ResponseBean.OK);
        } catch (SocketTimeoutException e) {
            fail(response, ResponseBean.TIMEOUT, ResponseBean.ErrorCause.CONNECT_EXCEPTION);
        } catch (ConnectException e) {
            fail(response, ResponseBean.NETWORK_ERROR, ResponseBean.ErrorCause.CONNECT_EXCEPTION);
        } catch (IOException e) {
            fail(response, ResponseBean.NETWORK_ERROR, ResponseBean.ErrorCause.IO_EXCEPTION);
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            AppLogger.warn2(TAG, request.getMethod() + " parse failed: " + e);
            fail(response, ResponseBean.PARSE_ERROR, ResponseBean.ErrorCause.JSON_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * "clientApi" (the startup and detail calls) is the store server.
     */
    private static String resolveUrl(String targetServer) {
        String key = TextUtils.isEmpty(targetServer) || "clientApi".equals(targetServer)
                ? "server.store" : targetServer;
        return BackupUrlHelper.getServerUrl(key);
    }

    private static void fail(ResponseBean response, int responseCode, ResponseBean.ErrorCause cause) {
        response.setResponseCode(responseCode);
        response.setErrCause(cause);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
