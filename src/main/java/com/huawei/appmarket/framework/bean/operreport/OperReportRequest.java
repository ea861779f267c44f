/*
 * Builds the request that reports an operation, and registers its reply type as a plain
 * BaseResponseBean.
 */
package com.huawei.appmarket.framework.bean.operreport;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.RequestSender;

/**
 * Reports an operation on a card: the URL it opened, the card's type and how it was entered.
 */
public class OperReportRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.operReport";

    static {
        // The static block runs when the class loads, so the reply mapping exists before K0 can
        // return a request.
        RequestSender.registerResponse(APIMETHOD, BaseResponseBean.class);
    }

    public String url_;

    public String cardType_;

    public int entryType_;

    /**
     * K0 is the factory that sets the method and all three fields of the report.
     */
    public static OperReportRequest K0(String url, String cardType, int entryType) {
        OperReportRequest request = new OperReportRequest();
        request.setMethod(APIMETHOD);
        request.url_ = url;
        request.cardType_ = cardType;
        request.entryType_ = entryType;
        return request;
    }

    @Override
    public boolean isCacheable() {
        // Reports are never cached, so each one reaches the server.
        return false;
    }
}
