/*
 * Declares one way to build a ServerRequest from a URL suffix and request parameters.
 */
package com.huawei.educenter;

import java.util.List;

public interface ServerRequestFactory {
    public ServerRequest createRequest(String urlSuffix, List<RequestParam> requestParamList);
}
