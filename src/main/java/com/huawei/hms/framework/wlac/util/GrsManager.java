/*
 * Resolves the acceleration gateway's base URL through GRS on every call, using the default
 * locale's country together with the service name and route key held here.
 */
package com.huawei.hms.framework.wlac.util;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.util.Locale;

/**
 * Looks up the acceleration gateway's address through GRS for the device's country. Acceleration
 * is offered only where such a route exists.
 */
public final class GrsManager {
    private static final String SERVICE_NAME = "com.huawei.cloud.wlac";
    private static final String ROUTE_KEY = "WLAC";
    private static final GrsManager INSTANCE = new GrsManager();

    private GrsManager() {
    }

    public static GrsManager getInstance() {
        return INSTANCE;
    }

    /** The gateway's base URL, or null when there is no route. */
    public String getWlacUrl() {
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setSerCountry(Locale.getDefault().getCountry());
        GrsClient client = new GrsClient(ContextHolder.getAppContext(), baseInfo);
        // A new GrsClient is made for each lookup, and the URL is read from the route map under
        // the WLAC key, so a missing key gives null.
        return client.synGetGrsUrls(SERVICE_NAME).get(ROUTE_KEY);
    }

    /** True when the country has a gateway, so requests may go on. */
    public boolean isInSuppressCountry() {
        String url = getWlacUrl();
        // An empty URL counts as no route, as it does in NetworkManager.post.
        return url != null && !url.isEmpty();
    }
}
