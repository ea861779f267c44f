/*
 * JSON body describing one agreement to query: agreement type, branch, country and grey keyword
 * list are marked for serialization, while signType is held without that marker. Values come in
 * through setters, and only agrType can be read back.
 */
package com.huawei.educenter.service.protocol.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.SignType;

import java.util.List;

public final class AgreementInfoBean extends JsonBean {
    @JsonField
    private Integer agrType;

    @JsonField
    private Integer branchId;

    @JsonField
    private String country;

    private SignType signType;

    @JsonField
    private List<String> greyKeyWordList;

    public final Integer getAgrType() {
        return agrType;
    }

    public final void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public final void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setSignType(SignType signType) {
        this.signType = signType;
    }
}
