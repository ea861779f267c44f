/*
 * Request bean for the agreement-version method. The static block maps that method name to
 * GetAgreementVerRspBean when the class is initialized, so the mapping exists before the first
 * instance, whose constructor sets the same method, can be sent; beforeBuildBody only defers to
 * the base class.
 */
package com.huawei.educenter.service.protocol.bean.request;

import com.huawei.appgallery.agreement.cloud.impl.bean.QueryAgrReqBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.protocol.bean.response.GetAgreementVerRspBean;
import com.huawei.educenter.RequestSender;

public class GetProtocolVersionRequest extends BaseRequestBean {
    public static final String API_METHOD = "client.user.getAgreementVer";

    static {
        RequestSender.registerResponse(API_METHOD, GetAgreementVerRspBean.class);
    }

    @JsonField
    private String version;

    @JsonField
    private QueryAgrReqBean agrInfo;

    public GetProtocolVersionRequest() {
        setMethod(API_METHOD);
    }

    @Override
    protected void beforeBuildBody() {
        super.beforeBuildBody();
    }
}
