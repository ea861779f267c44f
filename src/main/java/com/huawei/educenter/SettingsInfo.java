/*
 * A JSON bean of six string fields. globalTrace starts as the text "null" rather than a null
 * reference, and the other fields start null.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * The call context the app was started with, copied into upload requests.
 */
public class SettingsInfo extends JsonBean {
    @JsonField
    public String callType;

    @JsonField
    public String channelId;

    @JsonField
    public String referrer;

    @JsonField
    public String globalTrace = "null";

    @JsonField
    public String thirdPartyPkg;

    @JsonField
    public String shareIds;
}
