/*
 * A single shared holder for the IP info list of the last startup reply; each set replaces the
 * whole list.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

/**
 * The backup server addresses that the last startup reply listed (null when it listed none).
 */
public final class IpListCache {
    private static final IpListCache INSTANCE = new IpListCache();

    /**
     * Volatile so a list set on one thread is seen by readers on others.
     */
    private volatile List<StartupResponse.IPInfo> ipList;

    private IpListCache() {
    }

    public static IpListCache getInstance() {
        return INSTANCE;
    }

    public void setIpList(List<StartupResponse.IPInfo> ipList) {
        this.ipList = ipList;
    }
}
