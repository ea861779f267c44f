/*
 * Holds the list of sign entries that a sign request sends as JSON; the setter keeps the given
 * list reference, so later edits to that list show through.
 */
package com.huawei.appgallery.agreement.cloud.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.protocol.bean.SignAgrReqInfoBean;

import java.util.List;

public final class SignAgrReqBean extends JsonBean {
    @JsonField
    private List<SignAgrReqInfoBean> signInfo;

    public final void setSignInfo(List<SignAgrReqInfoBean> list) {
        this.signInfo = list;
    }
}
