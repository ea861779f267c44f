/*
 * Resolves the URL by the request's service type and a server name through BackupUrlHelper.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * Finds the URL a request that fetches a sign goes to: that of its site and target server, where
 * "clientApi" is the store server.
 */
public class SignFactory {
    public String resolveUrl(BaseRequestBean request) {
        String server = request.targetServer;
        // A null or empty targetServer and "clientApi" both map to "server.store"; any other name
        // passes through unchanged.
        if (TextUtils.isEmpty(server) || "clientApi".equals(server)) {
            server = "server.store";
        }
        return BackupUrlHelper.getServerUrl(request.getServiceType(), server);
    }
}
