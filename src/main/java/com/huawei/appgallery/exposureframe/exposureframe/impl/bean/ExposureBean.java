/*
 * Holds a batch of exposure details together with a session id as a JsonBean. Both fields carry
 * @JsonField, and the detail list is also tagged with PRIVACY security.
 */
package com.huawei.appgallery.exposureframe.exposureframe.impl.bean;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

import java.util.List;

public class ExposureBean extends JsonBean {

    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private List<ExposureDetail> exposureDetailList;

    @JsonField
    private String sessionId;

    /**
     * The given list is assigned as is, and null is accepted.
     */
    public void setExposureDetailList(List<ExposureDetail> exposureDetailList) {
        this.exposureDetailList = exposureDetailList;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
