/*
 * Sends an operation report request and passes the server's reply to a ReportListener.
 * requestReport builds the request and sends it with this object as the callback. notifyResult
 * then calls onSuccess only when both the response code and the return code are zero, and calls
 * onFailure otherwise.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.appmarket.framework.bean.operreport.OperReportRequest;

public class ServerCallbackAdapter implements IServerCallBack {

    private ReportListener listener;

    ServerCallbackAdapter(ReportListener listener) {
        this.listener = listener;
    }

    public void requestReport(String url, String cardType, int entryType) {
        RequestBean requestBean = OperReportRequest.K0(url, cardType, entryType);
        RequestSender.send(requestBean, this);
    }

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        // With no listener, results are discarded.
        if (listener != null) {
            // For example, a response code of 0 with a return code of 1 goes to onFailure.
            if (responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode() == 0) {
                listener.onSuccess(requestBean, responseBean);
            } else {
                listener.onFailure(requestBean, responseBean);
            }
        }
    }

    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
    }

    interface ReportListener {
        void onSuccess(RequestBean requestBean, ResponseBean responseBean);

        void onFailure(RequestBean requestBean, ResponseBean responseBean);
    }
}
