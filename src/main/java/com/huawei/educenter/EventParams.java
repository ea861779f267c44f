/*
 * Builds insertion-ordered string maps of parameters for a play event and a view event, converting
 * numeric arguments with String.valueOf.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

public class EventParams {
    public static LinkedHashMap<String, String> buildPlayParams(long playTime, int serviceType, String mediaId,
            int playMode, String logSource) {
        // LinkedHashMap keeps insertion order, so iteration yields playTime, service_type, logId,
        // PlayMode, logSource in that order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("playTime", String.valueOf(playTime));
        params.put("service_type", String.valueOf(serviceType));
        // The media id is stored under the key logId; null arguments are kept as null values.
        params.put("logId", mediaId);
        params.put("PlayMode", String.valueOf(playMode));
        params.put("logSource", logSource);
        return params;
    }

    public static LinkedHashMap<String, String> buildViewParams(long times, String ownerView, String serviceType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("times", String.valueOf(times));
        params.put("ownerView", ownerView);
        params.put("service_type", serviceType);
        return params;
    }
}
