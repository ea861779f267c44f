/*
 * Request bean that sends a crash reason to the server under the client.crashReason method;
 * loading the class registers BaseResponseBean as that method's response type, and each report
 * skips the cache.
 */
package com.huawei.educenter.service.crashreport.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.RequestSender;

/**
 * 崩溃原因上报请求
 */
public class CrashReportReqBean extends BaseRequestBean {
    
    public static final String APIMETHOD = "client.crashReason";
    
    static {
        RequestSender.registerResponse(APIMETHOD, BaseResponseBean.class);
    }
    
    public CrashReportReqBean(String reason) {
        setMethod(APIMETHOD);
        reason_ = reason;
    }
    
    public String reason_;
    
    @Override
    public boolean isCacheable() {
        // 上报数据，不缓存
        return false;
    }
}
