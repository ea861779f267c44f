/*
 * Immutable record of one server address and its end time, as parse builds it from a queryInfo
 * entry.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * One accelerated server address and when its acceleration ends (epoch milliseconds).
 */
public class QueryInfo {
    private final String serverIp;
    private final long endTime;

    public QueryInfo(String serverIp, long endTime) {
        this.serverIp = serverIp;
        this.endTime = endTime;
    }

    public String getServerIp() {
        return serverIp;
    }

    public long getEndTime() {
        return endTime;
    }
}
