/*
 * Serializable JSON bean grouping three optional icon strings, for wearable, VR and quality apps.
 * AppInfoBean and BaseDistCardBean both hold it as exIcons_.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * 可穿戴、虚拟现实及应用精品图标信息
 *
 */
public class WatchVRInfoBean extends JsonBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8829595127651704378L;

    private String watchIcon_; // 可穿戴标图标

    private String vrIcon_; // 虚拟现实图标

    private String appQualityIcon_;// 应用精品图标
}
