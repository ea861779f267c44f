/*
 * Implements StartupConfigCallback with empty bodies, so the server code, the enable flag and the
 * IP list delivered at startup are each received and ignored.
 */
package com.huawei.appgallery.foundation.download;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.educenter.StartupConfigCallback;

import java.util.List;

public class DefaultDownloadParam implements StartupConfigCallback {

    @Override
    public void onCodeReceived(int serverCode) {
    }

    @Override
    public void onEnableChanged(boolean enabled) {
    }

    @Override
    public void onIpListReceived(List<StartupResponse.IPInfo> ipList) {
    }
}
