/*
 * Holds device capability values (ABIs, dpi, preferred locale, features, used libraries, OpenGL
 * extensions) as @JsonField fields of a JsonBean; only toString adds behaviour.
 */
package com.huawei.appgallery.devicekit.api;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

/**
 * 设备信息规格
 */
public class DeviceSpec extends JsonBean {

    /**
     * 设备abi
     */
    @JsonField
    private String abis;

    /**
     * 设备dpi
     */
    @JsonField
    private int dpi;

    /**
     * 首选本地化信息
     */
    @JsonField
    private String preferLan;

    /**
     * 设备支持的特征
     */
    @JsonField
    private String deviceFeatures;

    @JsonField
    private String usesLibrary;

    @JsonField
    private String openglExts;

    /**
     * Renders all six fields in declaration order; unset strings print as null and an unset dpi
     * prints as 0.
     */
    @Override
    public String toString() {
        return "DeviceSpec{" + "abis='" + abis + '\'' + ", dpi=" + dpi + ", preferLan='" + preferLan
                + '\''
                + ", deviceFeatures='" + deviceFeatures + '\'' + ", usesLibrary='" + usesLibrary
                + '\''
                + ", openglExts='" + openglExts + '\'' + '}';
    }
}
