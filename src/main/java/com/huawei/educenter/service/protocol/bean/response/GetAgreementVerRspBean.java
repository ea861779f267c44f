/*
 * Response bean that carries a list of agreement version entries, filled from JSON into
 * versionInfo through its JsonField annotation.
 */
package com.huawei.educenter.service.protocol.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

public class GetAgreementVerRspBean extends BaseResponseBean implements Serializable {
    @JsonField
    List<VersionInfoBean> versionInfo;

}
