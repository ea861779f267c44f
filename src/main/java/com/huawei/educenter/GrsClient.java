/*
 * Wraps the GRS SDK client. Each lookup builds a new SDK client for the param's home country and
 * asks it for a service's URLs, either synchronously or through a callback. The last client built
 * is kept so that clearCache can clear that client's stored results.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.Map;

/**
 * Asks the GRS SDK for the server URLs of a service, for the home country of the given param.
 */
public class GrsClient {
    private final Context context;

    private com.huawei.hms.framework.network.grs.GrsClient lastClient;

    public GrsClient(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with clearCache so lastClient is not swapped while it is being cleared. A
     * client is built for every call, so a new home country takes effect at the next lookup.
     */
    private synchronized com.huawei.hms.framework.network.grs.GrsClient newClient(GrsParam grsParam) {
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setSerCountry(grsParam.getHomeCountry());
        lastClient = new com.huawei.hms.framework.network.grs.GrsClient(context, baseInfo);
        return lastClient;
    }

    /**
     * Returns the URLs by server key; empty when the lookup found none.
     */
    public Map<String, String> getGrsUrls(String serviceName, GrsParam grsParam) {
        return newClient(grsParam).synGetGrsUrls(serviceName);
    }

    public void getGrsUrlsAsync(IQueryUrlsCallBack callBack, String serviceName, GrsParam grsParam) {
        newClient(grsParam).ayncGetGrsUrls(serviceName, callBack);
    }

    /**
     * Drops the URLs the SDK keeps from earlier lookups, so that the next one asks again.
     */
    public synchronized void clearCache() {
        // Before the first lookup there is no client, so nothing is cleared.
        if (lastClient != null) {
            lastClient.clearSp();
        }
    }
}
