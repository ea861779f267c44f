/*
 * Routes the module's API onto InterceptorRegistry and a fresh ServerAgentImpl. The annotations
 * bind it as the one ServerReqKitService instance.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * ServerReqKitService over ServerAgentImpl and InterceptorRegistry.
 */
@ApiBinding(uri = ServerReqKitService.class)
@SingletonBinding
public class ServerReqKitServiceImpl implements ServerReqKitService {
    @Override
    public void register(ServerInterceptor interceptor) {
        InterceptorRegistry.register(interceptor);
    }

    @Override
    public void sendRequest(BaseRequestBean request, ServerInterceptor interceptor) {
        // The request is tied to its interceptor before invoke runs.
        InterceptorRegistry.setInterceptor(request, interceptor);
        // invoke gets a null callback, so nothing is reported through a callback.
        new ServerAgentImpl().invoke(request, null);
    }
}
