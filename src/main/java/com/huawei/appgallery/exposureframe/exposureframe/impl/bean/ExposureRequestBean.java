/*
 * Builds a request for the "client.uploadExposure" API method. The constructor fixes the method
 * name and version 1.2. It then fills the caller-context fields (call type, channel, referrer,
 * global trace, third-party package and share ids) from SettingsAccessor.getSettings(), and the
 * setters can later override most of them. validate() runs the base checks first and then passes
 * the stored method and APIMETHOD to ApiMethodValidator.checkMethod.
 */
package com.huawei.appgallery.exposureframe.exposureframe.impl.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.ApiMethodValidator;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.SettingsInfo;
import com.huawei.educenter.SettingsAccessor;

public class ExposureRequestBean extends BaseRequestBean {

    public static final String APIMETHOD = "client.uploadExposure";

    public static final int RETRY_YES = 1;
    public static final int RETRY_NO = 0;
    private static final String VER = "1.2";

    @JsonField
    private String globalTrace = "null";
    @JsonField
    private String callType;
    @JsonField
    private String channelId;
    @JsonField
    private String referrer;
    @JsonField
    private String thirdPartyPkg;
    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String shareIds;

    private int retry;
    private String exposure_;

    public ExposureRequestBean() {
        super.setMethod(APIMETHOD);
        setVer(VER);
        // Settings are read only once, here, so later changes reach an already built request only
        // through its setters.
        SettingsInfo settings = SettingsAccessor.getSettings();
        this.callType = settings.callType;
        this.channelId = settings.channelId;
        this.referrer = settings.referrer;
        this.globalTrace = settings.globalTrace;
        this.thirdPartyPkg = settings.thirdPartyPkg;
        this.shareIds = settings.shareIds;
    }

    public int getRetry() {
        return retry;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExposure(String exposure) {
        this.exposure_ = exposure;
    }

    public void setGlobalTrace(String globalTrace) {
        this.globalTrace = globalTrace;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    @Override
    protected void validate() {
        super.validate();
        ApiMethodValidator.checkMethod(getMethod(), APIMETHOD);
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setThirdPartyPkg(String thirdPartyPkg) {
        this.thirdPartyPkg = thirdPartyPkg;
    }
}
