/*
 * JSON-mapped, Serializable description of an app as shown on a card. It holds the app's identity,
 * icons (including a nested WatchVRInfoBean), sizes, version, download and open links, and the
 * apps it depends on as DependAppBean entries. Several values that are numbers elsewhere are
 * strings here: size_ is a String, unlike the long size_ in BaseDistCardBean, and versionCode_ is
 * a String while orderVersionCode_ is an int. isOrderApp_ defaults to "0" and selectRule_ to "1".
 * Compare such fields as strings, not as numbers.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * App相关数据结构.
 *
 */
public class AppInfoBean extends JsonBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6353690054821706004L;

    /**
     * 应用的唯一标识.
     */
    private String id_;

    /**
     * 应用名
     */
    private String name_;

    /**
     * 标题
     */
    private String title_;

    /**
     * 应用图标
     */
    private String icon_;

    /**
     * 扩展图标
     */
    private WatchVRInfoBean exIcons_;

    /**
     * 应用简介
     */
    private String intro_;

    /**
     * 应用亮点
     */
    private String hignlight_;

    /**
     * 应用详情ID
     */
    private String detailId_;

    /**
     * 应用包名
     */
    private String package_;

    /**
     * apk文件大小
     */
    private String size_;

    /**
     * apk文件大小描述，附带单位
     */
    private String sizeDesc_;

    /**
     * App的状态
     */
    private int state_;

    /**
     * 是否为完全适配卡片
     */
    private int isGradeAdapt_ = 1;

    /**
     * 是否为预约应用
     */
    private String isOrderApp_ = "0";

    /**
     * 备注
     */
    private String comment_;

    /**
     * 跳转到app详细页面的url地址链接
     */
    private String url_;

    /**
     * 依赖的应用
     */
    private List<DependAppBean> dependentedApps_;

    /**
     * 标签名
     */
    private String tagName_;

    /**
     * Starts at 1, not 0.
     */
    private int installedFlag = 1;

    /**
     * 是否选中
     */
    private boolean checked = false;

    /**
     * 应用类型
     */
    private int ctype_ = 0;

    /**
     * instructions
     */
    private String description_ = "";

    /**
     * 打开链接
     */
    private String openurl_;

    /**
     * apk文件sha256
     */
    private String sha256_;

    /**
     * 应用版本号
     */
    private String versionCode_;

    /**
     * 应用版本名称
     */
    private String versionName_;

    /**
     * 打开次数描述
     */
    private String openCountDesc_ = "";

    /**
     * 下载次数描述
     */
    private String downCountDesc_;

    /**
     * 最小年龄
     */
    private int minAge_;

    /**
     * 非适配描述
     */
    private String nonAdaptDesc_ ="";

    /**
     * 广告标签信息
     */
    private String adTagInfo_;

    /**
     * 选择规则
     */
    private String selectRule_ = "1";

    /**
     * 标签图片URL列表
     */
    private List<String> tagImgUrls_;

    private String fUrl_;

    /**
     * 下载地址
     */
    private String downurl_;

    /**
     * 非适配类型
     */
    private int nonAdaptType_ = 0;

    /**
     * 产品ID
     */
    private String productId_;

    /**
     * 目标SDK版本
     */
    private int targetSDK_;

    /**
     * 价格
     */
    private String price_;

    /**
     * 应用ID
     */
    private String appId_;

    /**
     * 背景图片
     */
    private String backgroundImg_;

    // 标签链接列表
    public List<String> labelUrl_;

    /**
     * An int, while versionCode_ in this class is a String.
     */
    private int orderVersionCode_;

    private int packingType_;

    @JsonField
    private long obbSize;

    /**
     * Defaults to 0. DependAppBean documents maple_ as 0 for not a maple app and 1 for a maple
     * app.
     */
    private int maple_ = 0;

    /**
     * 下载按钮是否不可点击
     */
    private int btnDisable_ = 0;

    /**
     * 家庭共享标识
     */
    private int familyShare;

    /**
     * 是否支持GMS
     */
    private int gmsSupportFlag_;
}
