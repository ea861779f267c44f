/*
 * Holds the credentials that UserSession.obtainAuthorization turns into JSON: device id and type,
 * plus either an access token or a session token. Of the four fields, only accessToken carries
 * @JsonField.
 */
package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

public class AccountReqBodyBean extends JsonBean {

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String deviceId_;

    private String deviceType_;

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String accessToken;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String serviceToken_;

    public void setDeviceId(String str) {
        this.deviceId_ = str;
    }

    public void setDeviceType(String str) {
        this.deviceType_ = str;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The value is stored in serviceToken_, not in a field named after the method.
     */
    public void setSessionId(String str) {
        this.serviceToken_ = str;
    }

}
