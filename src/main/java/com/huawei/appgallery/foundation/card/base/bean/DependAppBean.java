/*
 * JSON-mapped, Serializable entry for one app that another app depends on. It is held in the
 * dependentedApps_ lists of AppInfoBean and BaseDistCardBean. It carries identity, icon, size,
 * download and version data. minVersionCode_ is an int while versionCode_ is a String, so the two
 * cannot be compared directly, and maple_ defaults to 0.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * 依赖应用信息类.
 */
public class DependAppBean extends JsonBean implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3323800178257890527L;
    /**
     * 依赖应用包名
     */
    public String package_;
    
    /**
     * 依赖应用图标链接
     */
    private String icon_;
    
    /**
     * 依赖应用名
     */
    public String name_;
    
    /**
     * 依赖APP物理大小
     */
    private long size_;
    
    /**
     * 依赖App版本号
     */
    public String versionCode_;
    
    /**
     * 依赖App的最小版本号
     */
    public int minVersionCode_;
    
    /**
     * 依赖App的详情ID
     */
    private String detailId_;
    
    /**
     * 依赖App的下载路径
     */
    private String downUrl_;
    
    /**
     * 依赖应用的打包类型
     */
    public int packingType_;
    /**
     * appId.
     */
    private String appId_;
    /**
     *  判断是否属于maple应用 0 不属于maple应用 1属于maple应用.
     */
    private int maple_ = 0;
    /**
     * 跟踪信息.
     */
    private String trace_;

    private String sha256_;
}
