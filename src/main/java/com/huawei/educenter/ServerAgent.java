/*
 * Declares the two ways to send a request bean with a callback. Each returns the BaseServerTask
 * that carries that call.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

/**
 * Sends request beans to the app's servers, single requests in parallel and list requests one
 * after another.
 */
public interface ServerAgent {
    /**
     * Sends one request and reports its outcome through the callback.
     */
    BaseServerTask invoke(BaseRequestBean request, IServerCallBack callBack);

    BaseServerTask invokeForList(BaseRequestBean request, IServerCallBack callBack);
}
