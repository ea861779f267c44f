/*
 * Immutable holder of one NetworkCapabilities transport type constant.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * The network an acceleration should run on, as a transport type of NetworkCapabilities.
 */
public class ExpectNetwork {
    private final int transportType;

    public ExpectNetwork(int transportType) {
        this.transportType = transportType;
    }

    public int getTransportType() {
        return transportType;
    }
}
