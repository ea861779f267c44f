/*
 * Supplies the settings of each request: the timeout, headers, server URL and site, app and device
 * details, a request id, a result cap, and the body text built from a RequestBean.
 */
package com.huawei.educenter;

import com.huawei.flrequest.impl.bean.RequestBean;

import java.util.Map;

/** Settings of flexible-layout requests: where they go, their headers and their body. */
public interface FLRequestConfigService {
    long getRequestTimeout();

    Map<String, String> getHeaders();

    String getRequestId();

    int getMaxResults();

    String getSite();

    String getServerUrl();

    String buildRequestBody(RequestBean requestBean);

    String getAppId();

    Map<String, String> getDeviceInfo();
}
