// Stand-in for the GRS (server route lookup) SDK's GrsClient: answers the server URLs of a service from a
// setting instead of from route servers, so that the app talks to the server this machine runs.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GrsClient {
    /**
     * System property holding the base URL that every route key answers, e.g. the stub server's
     * loopback address. Unset, lookups answer nothing and fail.
     */
    public static final String SERVER_URL_PROPERTY = "educenter.server.url";

    /** Failure code of a lookup that found no route. */
    public static final int ERROR_NO_ROUTE = -1;

    /** The route keys of the app's route config, which the SDK would read from the app's assets. */
    private static final String[] ROUTE_KEYS = {"STORE", "DES", "DPS", "QUICK", "AT", "OTAHOST", "MW", "FLXSTORE", "CDN"};

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    /** The URLs by route key, the same for every service and country; empty when unset. */
    public Map<String, String> synGetGrsUrls(String serviceName) {
        Map<String, String> urls = new HashMap<>();
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(url)) {
            for (String key : ROUTE_KEYS) {
                urls.put(key, url);
            }
        }
        return urls;
    }

    /**
     * The callback runs on the calling thread before this method returns, unlike the GRS SDK,
     * which answers on another thread once its lookup finishes.
     */
    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        Map<String, String> urls = synGetGrsUrls(serviceName);
        if (urls.isEmpty()) {
            callBack.onCallBackFail(ERROR_NO_ROUTE);
        } else {
            callBack.onCallBackSuccess(urls);
        }
    }

    /** Nothing is cached: the setting is read on every lookup. */
    public void clearSp() {
    }
}
