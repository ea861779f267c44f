/*
 * Builds the user-detail request. Loading the class registers GetUserDetailInfoResponse as the
 * reply type for the method. The constructor sets the method, the form content type and the target
 * server key, then fills the userId field, which FieldSecurity marks as PRIVACY.
 */
package com.huawei.educenter.service.personinfo;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.FieldSecurity;

public class GetUserDetailInfoRequest extends BaseRequestBean {
    public static final String API_METHOD = "client.ecums.getUserDetailInfo";

    static {
        RequestSender.registerResponse(API_METHOD, GetUserDetailInfoResponse.class);
    }

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String userId;

    public GetUserDetailInfoRequest(String userId) {
        this.setMethod(API_METHOD);
        // The body is sent as form data rather than the default content type.
        this.setContentType(RequestBean.ContentType.FORM);
        this.targetServer = "server.des";
        setUserId(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
