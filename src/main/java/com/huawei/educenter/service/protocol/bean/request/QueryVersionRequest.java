/*
 * Request bean for the agreement query: it carries the app version name and a QueryAgrReqBean
 * listing the agreements to check. Its static block registers QueryProtocolResponse against the
 * method name when the class is initialized, which happens before the constructor sets that
 * method.
 */
package com.huawei.educenter.service.protocol.bean.request;

import com.huawei.appgallery.agreement.cloud.impl.bean.QueryAgrReqBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.protocol.bean.response.QueryProtocolResponse;
import com.huawei.educenter.RequestSender;

/**
 * 查询用户协议版本请求bean
 */
public class QueryVersionRequest extends BaseRequestBean {
    public static final String API_METHOD = "client.queryAgreementV2";

    static {
        RequestSender.registerResponse(API_METHOD, QueryProtocolResponse.class);
    }

    @JsonField
    private String version;

    // 待查询的协议信息
    @JsonField
    private QueryAgrReqBean request;

    public QueryVersionRequest() {
        setMethod(API_METHOD);
    }


    /**
     * ProtocolHelper fills this with the list built by ProtocolUtil.buildAgreementList before
     * sending.
     */
    public void setRequest(QueryAgrReqBean request) {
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
