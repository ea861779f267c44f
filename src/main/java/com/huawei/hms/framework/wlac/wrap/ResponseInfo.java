/*
 * Holds one gateway answer and builds it in two ways. failure fills only the codes and message
 * when no usable answer came, and parse reads a JSON body, leaving every absent field at its
 * default. The field defaults also describe a local success: HTTP 200, result code 0,
 * accelerateStatus -2, and empty texts and list. After creation, only setQueryInfo changes an
 * instance.
 */
package com.huawei.hms.framework.wlac.wrap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's answer: HTTP code, result code and message, acceleration status and instance,
 * durations in seconds, renewal permissions, queried records and the config. A new one answers a
 * local success.
 */
public class ResponseInfo {
    private int responseCode = 200;
    private int resultCode = 0;
    private String resultMessage = "";
    private int accelerateStatus = -2;
    private String instanceId = "";
    private long duration;
    private long judgeEffectTime;
    private boolean allowBackstageAcc;
    private boolean allowFrontstageAcc;
    private List<QueryInfo> queryInfo = new ArrayList<>();
    private String config = "";
    private long configValidTime;

    /** A failure that no server answered, e.g. no route or no connection. */
    public static ResponseInfo failure(int responseCode, int resultCode, String message) {
        // Every field not set here keeps its default, so the result carries no status, instance,
        // records or config.
        ResponseInfo info = new ResponseInfo();
        info.responseCode = responseCode;
        info.resultCode = resultCode;
        info.resultMessage = message;
        return info;
    }

    /** Reads the gateway's JSON body; a missing field keeps its default. */
    public static ResponseInfo parse(int responseCode, String body) {
        ResponseInfo info = new ResponseInfo();
        info.responseCode = responseCode;
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            // A body that cannot be read as a JSON object yields a failure code: -1 when HTTP
            // answered 200, otherwise the HTTP code itself. For example, 503 gives result code
            // 503.
            info.resultCode = responseCode == 200 ? -1 : responseCode;
            info.resultMessage = "bad response";
            return info;
        }
        // The -1 default keeps a body without resultCode, such as "{}", from reading as success.
        // For other missing fields, optString gives "", optLong 0 and optBoolean false.
        info.resultCode = json.optInt("resultCode", -1);
        info.resultMessage = json.optString("resultMsg");
        info.accelerateStatus = json.optInt("accelerateStatus", -2);
        info.instanceId = json.optString("instanceId");
        info.duration = json.optLong("duration");
        info.judgeEffectTime = json.optLong("judgeEffectTime");
        info.allowBackstageAcc = json.optBoolean("allowBackstageAcc");
        info.allowFrontstageAcc = json.optBoolean("allowFrontstageAcc");
        // config is kept as JSON text; when it is absent or not an object, it stays "".
        JSONObject config = json.optJSONObject("config");
        info.config = config == null ? "" : config.toString();
        info.configValidTime = json.optLong("configValidTime");
        JSONArray records = json.optJSONArray("queryInfo");
        if (records != null) {
            for (int i = 0; i < records.length(); i++) {
                // Entries that are not objects are skipped; an entry missing a field gets "" or 0
                // for it.
                JSONObject record = records.optJSONObject(i);
                if (record != null) {
                    info.queryInfo.add(new QueryInfo(record.optString("serverIp"), record.optLong("endTime")));
                }
            }
        }
        return info;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getAccelerateStatus() {
        return accelerateStatus;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public long getDuration() {
        return duration;
    }

    public long getJudgeEffectTime() {
        return judgeEffectTime;
    }

    public boolean isAllowBackstageAcc() {
        return allowBackstageAcc;
    }

    public boolean isAllowFrontstageAcc() {
        return allowFrontstageAcc;
    }

    public List<QueryInfo> getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(List<QueryInfo> queryInfo) {
        this.queryInfo = queryInfo;
    }

    /** The config as JSON text: per model type its settings, accelerated types, domains, tokens. */
    public String getConfig() {
        return config;
    }

    /** How long, in seconds, the config stays valid. */
    public long getConfigValidTime() {
        return configValidTime;
    }
}
