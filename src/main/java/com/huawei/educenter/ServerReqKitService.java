package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * The "ServerReqKit" module: sends requests and lets an interceptor see failed replies.
 */
public interface ServerReqKitService {
    /**
     * The interceptor of every request that names none of its own.
     */
    void register(ServerInterceptor interceptor);

    /**
     * Sends the request with its own interceptor and no callback.
     */
    void sendRequest(BaseRequestBean request, ServerInterceptor interceptor);
}
