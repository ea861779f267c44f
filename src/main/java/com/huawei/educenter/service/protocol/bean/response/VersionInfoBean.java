/*
 * JSON entry giving the latest version of one agreement type for a country and branch, and it has
 * no accessors.
 */
package com.huawei.educenter.service.protocol.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

public class VersionInfoBean extends JsonBean implements Serializable {
    @JsonField
    private String country;
    @JsonField
    private int agrType;
    @JsonField
    private int branchId;
    @JsonField
    private Long latestVersion;


}
