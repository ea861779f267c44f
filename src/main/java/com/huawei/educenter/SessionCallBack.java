/*
 * Completes the task of a resent request once the server answers, and keeps the request and its
 * identity hash for error text. prePostResult resolves the TaskCompletionSource with the response
 * when it reports success. Otherwise it fails the source with an exception naming the method, id,
 * return code and response code. notifyResult does nothing.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

public final class SessionCallBack implements IServerCallBack {
    final com.huawei.hmf.tasks.TaskCompletionSource<ResponseBean> taskSource;
    final BaseRequestBean requestBean;
    final int requestId;

    SessionCallBack(com.huawei.hmf.tasks.TaskCompletionSource<ResponseBean> ts, BaseRequestBean bean, int hashCode) {
        taskSource = ts;
        requestBean = bean;
        requestId = hashCode;
    }

    @Override
    public void notifyResult(RequestBean bean, ResponseBean responseBean) {

    }

    @Override
    public void prePostResult(RequestBean bean, ResponseBean response) {
        boolean succeeded = response != null && response.isSuccess();
        if (succeeded) {
            taskSource.setResult(response);
            return;
        }
        // A null response puts null into both code fields of the message instead of throwing.
        Exception exception = new Exception("intercept failed, method = " + requestBean.getMethod() + ", id = " + requestId + ", rtnCode = " + (response == null ? null : Integer.valueOf(response.getRtnCode())) + ", responseCode = " + (response == null ? null : Integer.valueOf(response.getResponseCode())));
        taskSource.setException(exception);
    }
}
