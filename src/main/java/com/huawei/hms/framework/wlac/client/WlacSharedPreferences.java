/*
 * Persists the acceleration client's state in one private SharedPreferences file: an area-suppress
 * end time, the gateway config text with its expiry and operator, and a JSON array of acceleration
 * records. All times are stored as absolute epoch milliseconds computed from seconds the caller
 * passes, and reads compare them with the current clock. Config readers parse the stored text
 * again on each call and treat missing or malformed JSON as empty. Writes use apply, so they reach
 * disk later but are seen by reads at once.
 */
package com.huawei.hms.framework.wlac.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.QueryInfo;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the client keeps across runs: the area suppress end, the gateway's config with its
 * operator and validity, and the acceleration records (server IP and end time).
 * The config is JSON: "models" (settings per model type), "accTypes" (the acceleration types
 * offered), "domains" (servers to resolve) and "tokens" (operator tokens per acceleration type).
 */
public class WlacSharedPreferences {
    private static final String NAME = "wlac_preferences";
    private static final String AREA_SUPPRESS_END = "area_suppress_end";
    private static final String CONFIG = "config";
    private static final String CONFIG_VALID_TIME = "config_valid_time";
    private static final String CONFIG_OPERATOR = "config_operator";
    private static final String RECORDS = "acceleration_records";

    private final SharedPreferences sp;

    public WlacSharedPreferences(Controller controller) {
        // ContextHolder's app context must already be set, since it is dereferenced here.
        sp = ContextHolder.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isInSuppressTime() {
        // A missing key reads as 0, so nothing is suppressed until setAreaSuppressTime has run.
        return System.currentTimeMillis() < sp.getLong(AREA_SUPPRESS_END, 0L);
    }

    /** Suppresses the area for the given seconds from now. */
    public void setAreaSuppressTime(long seconds) {
        sp.edit().putLong(AREA_SUPPRESS_END, System.currentTimeMillis() + seconds * 1000L).apply();
    }

    /** Stores the config of a successful answer, for the operator, valid for its validity time. */
    public void updateConfig(ResponseInfo info, String operator) {
        // Only an HTTP 200 with result code 0 replaces the stored config; any other answer leaves
        // the old config, expiry and operator in place.
        if (info.getResponseCode() != 200 || info.getResultCode() != 0) {
            return;
        }
        // Validity seconds become an absolute end; a null operator is stored as an empty string,
        // so getConfigOperator gets a string back from the shown writes.
        sp.edit().putString(CONFIG, info.getConfig())
                .putLong(CONFIG_VALID_TIME, System.currentTimeMillis() + info.getConfigValidTime() * 1000L)
                .putString(CONFIG_OPERATOR, operator == null ? "" : operator)
                .apply();
    }

    public long getConfigValidTime() {
        return sp.getLong(CONFIG_VALID_TIME, 0L);
    }

    public String getConfigOperator() {
        return sp.getString(CONFIG_OPERATOR, "");
    }

    /** The settings of one model type as JSON text; empty when it has none. */
    public String getConfigs(String modelType) {
        // With the config {"models":{"WifiModel":{"a":1}}}, getConfigs("WifiModel") returns
        // {"a":1}; a missing models key or type gives "".
        JSONObject models = config().optJSONObject("models");
        JSONObject settings = models == null ? null : models.optJSONObject(modelType);
        return settings == null ? "" : settings.toString();
    }

    public boolean isExistConfig(int accType) {
        JSONArray types = config().optJSONArray("accTypes");
        // With accTypes [2, 5], isExistConfig(2) is true; non-integer entries read as -1 and so
        // match only an accType of -1.
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.optInt(i, -1) == accType) {
                return true;
            }
        }
        return false;
    }

    public List<String> getConfigDomains() {
        List<String> domains = new ArrayList<>();
        JSONArray array = config().optJSONArray("domains");
        for (int i = 0; array != null && i < array.length(); i++) {
            domains.add(array.optString(i));
        }
        return domains;
    }

    public Map<String, String> getTokenMap(int accType) {
        Map<String, String> map = new HashMap<>();
        JSONObject tokens = config().optJSONObject("tokens");
        // Tokens are keyed by the acceleration type as a string: {"tokens":{"2":{"k":"t"}}} yields
        // {k=t} for accType 2.
        JSONObject forType = tokens == null ? null : tokens.optJSONObject(String.valueOf(accType));
        if (forType != null) {
            Iterator<String> keys = forType.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, forType.optString(key));
            }
        }
        return map;
    }

    public boolean isExistAccelerationRecord() {
        // liveRecords drops expired records, so this is false once every end time has passed, even
        // if the key still holds data.
        return !liveRecords().isEmpty();
    }

    /** The live records of the object's servers, or of all servers when it names none. */
    public List<QueryInfo> queryAccelerationRecord(AccelerationObject obj) {
        List<String> ips = obj.getServerInfo().getServerIp();
        List<QueryInfo> result = new ArrayList<>();
        for (QueryInfo record : liveRecords()) {
            // With live records for servers A and B and an object naming only B, only B's record
            // is returned.
            if (ips.isEmpty() || ips.contains(record.getServerIp())) {
                result.add(record);
            }
        }
        return result;
    }

    /** Records each of the object's servers as accelerated for the given seconds from now. */
    public void updateAccelerationRecord(AccelerationObject obj, long durationSeconds) {
        // All of the object's servers get the same end; a duration of 0 makes the end equal to
        // now, which liveRecords already treats as expired.
        long endTime = System.currentTimeMillis() + durationSeconds * 1000L;
        List<String> ips = obj.getServerInfo().getServerIp();
        List<QueryInfo> records = new ArrayList<>();
        // Live records for the same servers are replaced rather than duplicated, other servers'
        // live records are kept, and expired ones are dropped in the rewrite.
        for (QueryInfo record : liveRecords()) {
            if (!ips.contains(record.getServerIp())) {
                records.add(record);
            }
        }
        for (String ip : ips) {
            records.add(new QueryInfo(ip, endTime));
        }
        updateAccelerationRecord(records);
    }

    public void updateAccelerationRecord(List<QueryInfo> records) {
        JSONArray array = new JSONArray();
        try {
            for (QueryInfo record : records) {
                array.put(new JSONObject().put("serverIp", record.getServerIp()).put("endTime", record.getEndTime()));
            }
        } catch (JSONException e) {
            // If any record fails to serialize, nothing is written, so the stored array is never
            // partly replaced.
            return;
        }
        sp.edit().putString(RECORDS, array.toString()).apply();
    }

    public void clearAccelerationRecord() {
        sp.edit().remove(RECORDS).apply();
    }

    /**
     * Keeps records whose end is strictly after now; a record without endTime reads as 0 and is
     * dropped.
     */
    private List<QueryInfo> liveRecords() {
        List<QueryInfo> records = new ArrayList<>();
        long now = System.currentTimeMillis();
        try {
            JSONArray array = new JSONArray(sp.getString(RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.getJSONObject(i);
                if (record.optLong("endTime") > now) {
                    records.add(new QueryInfo(record.optString("serverIp"), record.optLong("endTime")));
                }
            }
        } catch (JSONException e) {
            // A malformed array or element stops the scan and returns the records collected before
            // it.
            return records;
        }
        return records;
    }

    private JSONObject config() {
        try {
            // A missing config parses as an empty object, so every reader falls back to its empty
            // result.
            return new JSONObject(sp.getString(CONFIG, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
