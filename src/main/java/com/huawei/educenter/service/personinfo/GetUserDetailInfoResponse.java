/*
 * Holds the user-detail reply: a login name, a nickname and a portrait URL, each a JSON field
 * marked PRIVACY and returned unchanged by its getter. UserDetailCallback passes all three on, and
 * UserInfoCard prefers the nickname over the login name.
 */
package com.huawei.educenter.service.personinfo;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

public class GetUserDetailInfoResponse extends BaseResponseBean {

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String loginUserName;

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String nickName;

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String portraitUrl;

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
