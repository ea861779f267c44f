/*
 * Holds the server's reply to an install-result report. The jsonkit base fills the fields, and
 * only the result description and the points are exposed, through getters and toString. Several
 * fields are marked PRIVACY, including the signature and both points values.
 */
package com.huawei.appgallery.foundation.store.bean.installresult;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.FieldSecurity;

/**
 * 上报安装结果响应bean
 *
 */
public class ReportInstallResultResBean extends BaseResponseBean {

    /**
     * 返回的结果描述
     */
    private String resultDesc_;

    /**
     * 返回的积分数
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String points_;
    

    private int giftTime_;

    private int giftUnit_;

    private String wlanRtnCode_;

    private String wlanPrompt_;

    /**
     * 签名
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String greenSignature_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String userPoints_;

    private int isGame_;


    public String getPoints() {
        return points_;
    }

    public String getResultDesc() {
        return resultDesc_;
    }

    @Override
    public String toString() {
        // The output contains only the description and the points, read through their getters. A
        // null value prints as "null".
        return "ReportInstallResultResBean [resultDesc_=" + getResultDesc() + ", points_=" + getPoints() + "]";
    }

    /**
     * Nested JSON bean that carries a single package string.
     */
    public static class GameInfo extends JsonBean {
        private String pkgStr_;
    }
}
