/*
 * Supplies the server-address lookup with the expected URL count and the app's package name as
 * service name, and stores the returned addresses.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.Map;

public class AppInfoProvider extends AbstractServerGrsProcessor {
    public AppInfoProvider(Context context) {
        super(context);
    }

    @Override
    public int expectedUrlCount() {
        return ServerUrlConfig.getKeyCount();
    }

    @Override
    public String getServiceName() {
        return context.getPackageName();
    }

    @Override
    public void setServerAddr(Map<String, String> serverList, Integer resultCode) {
        // Passes the received map and result code unchanged to ServerUrlConfig.
        ServerUrlConfig.initServerUrl(serverList,resultCode);
    }
}
