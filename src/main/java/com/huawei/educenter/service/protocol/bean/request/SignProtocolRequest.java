/*
 * Request bean for signing agreements: it carries the app version name and a SignAgrReqBean
 * holding the entries to sign. Its static block registers SignProtocolResponse against the method
 * name at class initialization; ProtocolHelper.signProtocol sets both fields before sending.
 */
package com.huawei.educenter.service.protocol.bean.request;

import com.huawei.appgallery.agreement.cloud.impl.bean.SignAgrReqBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.SignProtocolResponse;
import com.huawei.educenter.RequestSender;

/**
 * 用户协议签名请求bean
 */
public class SignProtocolRequest extends BaseRequestBean {

    public static final String API_METHOD = "client.signAgreementV2";

    static {
        RequestSender.registerResponse(API_METHOD, SignProtocolResponse.class);
    }

    @JsonField
    private String version;

    // 签约协议信息
    @JsonField
    private SignAgrReqBean request;

    public SignProtocolRequest() {
        setMethod(API_METHOD);
    }

    public void setRequest(SignAgrReqBean request) {
        this.request = request;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    protected void beforeBuildBody() {
        super.beforeBuildBody();
    }


}
