/*
 * Reply registered for ListEventsInstanceRequest; its instances list is read through the
 * Lombok-generated getter.
 */
package com.huawei.educenter.wear.aidl.listeventinstance;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.wear.aidl.bean.Instance;

import java.util.List;

import lombok.Getter;

public class ListEventsInstanceResponse extends BaseResponseBean {
    /**
     * Null when the reply has none.
     */
    @JsonField
    @Getter
    private List<Instance> instances;
}
