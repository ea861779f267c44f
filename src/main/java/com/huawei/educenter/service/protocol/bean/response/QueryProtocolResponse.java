/*
 * Response bean with the user's agreement sign records and an integer sign indication, both filled
 * from JSON via JsonField, though only the sign list is read through a getter.
 */
package com.huawei.educenter.service.protocol.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

public class QueryProtocolResponse extends BaseResponseBean implements Serializable {

    @JsonField
    private List<SignInfoBean> signInfo;

    @JsonField
    private int innerGrowUpSignIndication;

    public List<SignInfoBean> getSignInfo() {
        return signInfo;
    }
}
