/*
 * Holds the agreement info list that a query request sends as JSON; the setter keeps the given
 * list reference, so later edits to that list show through.
 */
package com.huawei.appgallery.agreement.cloud.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.protocol.bean.AgreementInfoBean;

import java.util.List;

public final class QueryAgrReqBean extends JsonBean {
    @JsonField
    private List<AgreementInfoBean> agrInfo;

    public final void setAgrInfo(List<AgreementInfoBean> list) {
        this.agrInfo = list;
    }
}
