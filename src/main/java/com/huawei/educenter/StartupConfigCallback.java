/*
 * Receives startup results as three callbacks: a response code, the returned IP list and an enable
 * flag. DefaultDownloadParam is named as its default implementation.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.download.DefaultDownloadParam;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

@DefaultImpl(DefaultDownloadParam.class)
public interface StartupConfigCallback extends BaseParam {
    void onCodeReceived(int code);

    void onIpListReceived(List<StartupResponse.IPInfo> ipInfoList);

    void onEnableChanged(boolean enable);
}
