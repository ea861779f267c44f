/*
 * Singleton that builds each gateway call's JSON body from the acceleration object and its model's
 * common info. It posts the body through the network kit's HTTP client and parses the answer into
 * a ResponseInfo. Every API goes through post, which returns a failure ResponseInfo instead of
 * throwing when there is no route or the request fails, so callers always get an answer. start
 * adds the acceleration type and tokens and turns a thread interrupt during the request into
 * InterruptedException; stop adds the type and instance id.
 */
package com.huawei.hms.framework.wlac.util;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.client.WlacCommonInfo;
import com.huawei.hms.framework.wlac.util.networkkit.NetworkKitManager;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The acceleration gateway's calls: each posts the request as JSON, with the client's common
 * headers, to the gateway that GrsManager finds, and reads the answer into a ResponseInfo.
 */
public final class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final int NO_ROUTE = 14010101;
    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public ResponseInfo queryConfig(AccelerationObject obj) {
        return post("queryConfig", obj, body(obj));
    }

    public ResponseInfo queryIfSupport(AccelerationObject obj) {
        return post("queryIfSupport", obj, body(obj));
    }

    public ResponseInfo query(AccelerationObject obj) {
        return post("query", obj, body(obj));
    }

    /** Throws when the calling thread was interrupted (the task was cancelled) meanwhile. */
    public ResponseInfo start(AccelerationObject obj, JSONObject tokens, int accType) throws InterruptedException {
        JSONObject body = body(obj);
        put(body, "accType", accType);
        put(body, "tokens", tokens);
        ResponseInfo info = post("accelerate", obj, body);
        // Thread.interrupted also clears the flag, so the client thread can run its next task; the
        // request itself has already completed by this point.
        if (Thread.interrupted()) {
            throw new InterruptedException("acceleration cancelled");
        }
        return info;
    }

    public ResponseInfo stop(AccelerationObject obj, String instanceId, int accType) {
        JSONObject body = body(obj);
        put(body, "accType", accType);
        put(body, "instanceId", instanceId);
        return post("stop", obj, body);
    }

    /** The operator tokens of the config as one JSON object. */
    public JSONObject getMultiToken(AccelerationObject obj, Map<String, String> tokenInfos) {
        JSONObject tokens = new JSONObject();
        // A null map yields an empty object, and each entry is copied as a key-value pair.
        if (tokenInfos != null) {
            for (Map.Entry<String, String> entry : tokenInfos.entrySet()) {
                put(tokens, entry.getKey(), entry.getValue());
            }
        }
        return tokens;
    }

    private static WlacCommonInfo commonInfo(AccelerationObject obj) {
        // Without a model on the object there is no common info, so body and headers leave those
        // parts out; WifiModel sets itself as the model before requesting.
        return obj.getModel() == null ? null : obj.getModel().commonInfo;
    }

    private JSONObject body(AccelerationObject obj) {
        JSONObject body = new JSONObject();
        if (obj.getAppInfo() != null) {
            put(body, "appId", obj.getAppInfo().getAppId());
            put(body, "serviceType", obj.getAppInfo().getServiceType());
        }
        // Server IPs go as a JSON array, even when the list is empty.
        put(body, "serverIp", new JSONArray(obj.getServerInfo().getServerIp()));
        put(body, "triggerType", obj.getTriggerType());
        WlacCommonInfo info = commonInfo(obj);
        if (info != null) {
            put(body, "sourceIp", info.getSourceIp());
            put(body, "deviceCertificate", info.getDeviceCertificate());
            put(body, "keyAttestation", info.getKetAttestation());
        }
        return body;
    }

    private ResponseInfo post(String api, AccelerationObject obj, JSONObject body) {
        String url = GrsManager.getInstance().getWlacUrl();
        // The route is looked up again for each request; with no route the answer carries code -1
        // and result 14010101, and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "no gateway route for " + api);
            return ResponseInfo.failure(-1, NO_ROUTE, "no route");
        }
        // The URL is the base URL followed by /wlac/v1/ and the api name, for example
        // .../wlac/v1/stop.
        Request.Builder builder = new Request.Builder().url(url + "/wlac/v1/" + api).method("POST")
                .requestBody(RequestBodyProviders.create("application/json; charset=utf-8",
                        body.toString().getBytes(StandardCharsets.UTF_8)));
        WlacCommonInfo info = commonInfo(obj);
        if (info != null) {
            // The common info's headers, x-environment among them, go with every call.
            for (Map.Entry<String, String> entry : info.getHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // try-with-resources closes the response once the body has been read.
        try (Response<ResponseBody> response = NetworkKitManager.getInstance().getHttpClient()
                .newSubmit(builder.build()).execute()) {
            ResponseBody responseBody = response.getBody();
            // A missing body is parsed as empty text, and the HTTP code is still passed on.
            String text = responseBody == null ? "" : new String(responseBody.bytes(), StandardCharsets.UTF_8);
            return ResponseInfo.parse(response.getCode(), text);
        } catch (IOException e) {
            Logger.w(TAG, "request failed: " + e.getMessage());
            // An I/O failure reuses the no-route result code, with a different tip.
            return ResponseInfo.failure(-1, NO_ROUTE, "network error");
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // A rejected value is logged and its key left out, so building a body never throws.
            json.put(key, value);
        } catch (JSONException e) {
            Logger.w(TAG, "bad value for " + key);
        }
    }
}
