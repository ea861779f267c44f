package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.wear.R;

/**
 * 请求签名bean。
 */
public class BaseSignRequestBean extends BaseRequestBean {
    /**
     * Every signed request carries this, because subclasses inherit the constructor below.
     */
    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String clientId;

    public BaseSignRequestBean() {
        // No subclass overrides this, so all of them go to the signed server.
        targetServer = "server.des.signed";
        // Reads the app context during construction, so AppContextHolder2 must hold a context
        // before any signed request is built.
        setClientId(AppContextHolder2.getInstance().getContext().getResources().getString(R.string.client_id));
    }

    /**
     * 设置客户端id。
     *
     * @param clientId 客户端id。
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
