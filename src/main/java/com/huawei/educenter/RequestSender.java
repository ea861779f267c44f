/*
 * A static entry point for server requests, where the bean's type chooses the route.
 * registerResponse maps a method to the response class its replies are parsed into.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

/**
 * Entry point for sending request beans: the store's request beans go through ServerAgentImpl
 * (URL lookup, sign, interceptors), others run as a BaseServerTask on a request thread (file
 * uploads on their own pool); the callback gets prePostResult there and notifyResult on the main
 * thread.
 */
public final class RequestSender {
    private RequestSender() {
    }

    /**
     * Replies to method are parsed into responseClass.
     */
    public static void registerResponse(String method, Class<? extends ResponseBean> responseClass) {
        ServerBeanRegistry.registerResponseBean(method, responseClass);
    }

    public static void send(RequestBean request, IServerCallBack callBack) {
        // A BaseRequestBean goes to a new ServerAgentImpl, and this method returns without
        // choosing a pool.
        if (request instanceof BaseRequestBean) {
            new ServerAgentImpl().invoke((BaseRequestBean) request, callBack);
            return;
        }
        // Any other bean runs as a new BaseServerTask; a FILE content type gets the file pool, and
        // every other content type gets the request pool.
        new BaseServerTask(request, callBack).executeOn(request.getContentType() == RequestBean.ContentType.FILE
                ? ThreadPoolHolder.FILE_EXECUTOR : ThreadPoolHolder.REQUEST_EXECUTOR);
    }
}
