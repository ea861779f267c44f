/*
 * Sends analytics events to AnalyticsReporter. The map variants forward their arguments as they
 * are. The JSON-string variant first flattens the top-level JSON object into an ordered string
 * map. If the string does not parse, it logs an error and drops the event.
 */
package com.huawei.educenter;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ApiBinding(uri = EventReporter.class)
public class BiReporter implements EventReporter {
    /**
     * Returns null only when the text fails to parse as a JSONObject. Each value is stored through
     * optString, so nested objects or numbers become strings, and the map keeps the order of the
     * keys iterator.
     */
    private LinkedHashMap<String, String> parseJsonToMap(String value) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            BiReportLog.LOG.d("BiReportImp", "from json error: " + e.getMessage());
        }
        if (null != jsonObject) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.optString(key));
            }
            return map;
        }
        return null;
    }

    @Override
    public void onEvent(int storage, String type, String json) {
        LinkedHashMap<String, String> map = parseJsonToMap(json);
        // A null map means the parse failed, so the event is dropped instead of being sent with no
        // fields.
        if (null == map) {
            BiReportLog.LOG.e("BiReportImp", "can not report, map value is null!");
            return;
        }
        AnalyticsReporter.onEvent(storage, type, map);
    }

    @Override
    public void onEvent(int storage, String type, LinkedHashMap<String, String> map) {
        AnalyticsReporter.onEvent(storage, type, map);
    }

    @Override
    public void onMaintenanceEvent(String type, LinkedHashMap<String, String> map, MaintenanceInfo maintenanceInform) {
        AnalyticsReporter.onMaintenanceEvent(type, map, maintenanceInform);
    }
}
