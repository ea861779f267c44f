package com.huawei.appgallery.serverreqkit.api.listener;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Receives the outcome of a server request.
 */
public interface IServerCallBack {
    /**
     * Called on the worker thread as soon as the response is parsed, before notifyResult.
     */
    void prePostResult(RequestBean requestBean, ResponseBean responseBean);

    /**
     * Called on the main thread with the parsed response.
     */
    void notifyResult(RequestBean requestBean, ResponseBean responseBean);
}
