/*
 * Immutable JSON entry for one agreement in a sign request: every field is final, marked for
 * serialization and set only by the constructor. ProtocolHelper.buildSignInfoList creates one per
 * agreement type with branch 0 and isAgree true.
 */
package com.huawei.educenter.service.protocol.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public final class SignAgrReqInfoBean extends JsonBean {
    @JsonField
    private final int agrType;
    @JsonField
    private final int branchId;
    @JsonField
    private final String country;
    @JsonField
    private final String language;
    @JsonField
    private final boolean isAgree;
    @JsonField
    private final List<String> greyKeyWordList;

    public SignAgrReqInfoBean(int agrType, int branchId, String country, String language, boolean isAgree, List<String> greyKeyWordList) {
        this.agrType = agrType;
        this.branchId = branchId;
        this.country = country;
        this.language = language;
        this.isAgree = isAgree;
        this.greyKeyWordList = greyKeyWordList;
    }
}
