/*
 * Android Handler that passes a cached ResponseBean, carried in a Message's obj, to the owning
 * BaseServerTask through notifyResult after logging the request method; messages with any other
 * obj are dropped.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

class ResponseHandler extends Handler {
    private BaseServerTask callback;

    ResponseHandler(BaseServerTask callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof ResponseBean) {
            LogHub.logger.d("ServerAgentImpl", "handleMessage, notify from cache:" + RequestBean.getMethodOf(callback.getRequest()));
            callback.notifyResult((ResponseBean) msg.obj);
        }
    }

}
