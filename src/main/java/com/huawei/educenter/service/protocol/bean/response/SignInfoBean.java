/*
 * One agreement sign record read from JSON, giving country, language, branch, agreement type,
 * whether signing is needed, the signed and latest versions, agreement state and sign time.
 */
package com.huawei.educenter.service.protocol.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

public class SignInfoBean extends JsonBean implements Serializable {

    @JsonField
    private String country;

    @JsonField
    private String language;

    @JsonField
    private int branchId;

    @JsonField
    private int agrType;

    @JsonField
    private boolean needSign;

    /**
     * Boxed Long, so it stays null unless the parsed JSON sets it, and callers that unbox
     * getLatestVersion or getVersion must check for null first.
     */
    @JsonField
    private Long latestVersion;

    @JsonField
    private Long version;

    @JsonField
    private boolean isAgree;

    @JsonField
    private Long signTime;

    public int getAgrType() {
        return agrType;
    }


    public Long getLatestVersion() {
        return latestVersion;
    }

    public Long getVersion() {
        return version;
    }

    public boolean isNeedSign() {
        return needSign;
    }
}
