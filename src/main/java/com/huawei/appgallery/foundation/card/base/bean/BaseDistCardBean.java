/*
 * Common card data for distributing an app. It extends BaseCardBean with download, pricing, GMS,
 * web-app and display fields, and adds integer constants for filters, link modes and app types.
 * The FILTER_ and DIS_ constants are single bits meant to be OR-ed into masks, while the
 * LINK_MODE_ and CTYPE_ constants are plain enumerations compared by equality. familyShare is a
 * String defaulting to "0" here, whereas AppInfoBean holds it as an int. toString prints a fixed
 * subset of fields, mixing inherited getters with this class's own fields.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

import java.io.Serializable;
import java.util.List;

/**
 * 基础（公共）卡片对象，包含基础字段.
 *
 */
public class BaseDistCardBean extends BaseCardBean implements Serializable {

    /**
     * Filter bits: FILTER_INSTALLED is 1 and FILTER_UPDATABLE is 2, so a mask asking for both is
     * 3. NO_FILTER (0) sets no bit.
     */
    public static final int FILTER_INSTALLED = 1;
    public static final int FILTER_UPDATABLE = 1 << 1;
    public static final int NO_FILTER = 0;

    /**
     * DIS_ flags are distinct bits: open is 1, download is 2 and open-detail is 4, so all three
     * together give 7 and each can be tested with a bitwise AND.
     */
    public static final int DIS_OPEN_DETAIL_FLAG = 1 << 2;

    public static final int DIS_OPEN_FLAG = 1;

    public static final int DIS_DOWNLOAD_FLAG = 1 << 1;

    /**
     * linkMode_ starts at LINK_MODE_DEFAULT (-1), which differs from both named modes.
     */
    public static final int LINK_MODE_DEFAULT = -1;
    public static final int LINK_MODE_DOWNLOAD = 1;
    public static final int LINK_MODE_JUMP = 2;

    /**
     * APP_MAPLE and APP_TYPE_2C are both 1, so a raw value of 1 only has meaning against the field
     * it was read from.
     */
    public static final int APP_ANDROID = 0;
    public static final int APP_MAPLE = 1;
    public static final int APP_TYPE_2C = 1;

    /**
     * Values for ctype_, which defaults to CTYPE_NATIVE (0). The numbering skips 5 to 10, 17 and
     * 18.
     */
    public static final int CTYPE_NATIVE = 0;
    public static final int CTYPE_H5 = 1;
    public static final int CTYPE_GOOGLE = 2;
    public static final int CTYPE_FAST_APP = 3;
    public static final int CTYPE_ORDER = 4;
    public static final int CTYPE_NO_APK_AUTH = 11;
    public static final int CTYPE_NO_APK_UNAUTH = 12;
    public static final int CTYPE_PC_CLOUD_GAME = 13;
    public static final int CTYPE_WISH = 14;
    public static final int CTYPE_VAN_ATTEND = 15;
    public static final int CTYPE_DISCONTINUED = 16;
    public static final int CTYPE_VERTICAL_SEARCH_APP = 19;

    public static final int VAN_ATTEND_DISCONTINUE = 1;
    
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8157488219300696035L;

    /**
     * 依赖GMS
     */
    public static final int DEPEND_GMS = 1;

    public static final int DATA_FREE_STATE = 1;

    /**
     * 开启或打开
     */
    public static final int STATUS_ON = 1;

    /**
     * 关闭
     */
    public static final int STATUS_OFF = 0;

    /**
     * 视频标识
     */
    private int videoFlag_;

    /**
     * 评分
     */
    private String stars_;

    /**
     * 版本号
     */
    private String versionCode_ = "0";

    /**
     * 应用类型
     */
    private int ctype_ = 0;

    /**
     * sha256
     */
    private String sha256_;

    /**
     * App大小
     */
    private long size_;

    /**
     * App大小描述
     */
    private String sizeDesc_;

    /**
     * 应用别名
     */
    private String aliasName_;

    /**
     * 下载地址
     */
    private String downurl_;

    private String fUrl_;
    
    /** 打开链接 */
    private String openurl_;

    /**
     * 打开次数描述
     */
    private String openCountDesc_ = "";

    /**
     * 最小年龄
     */
    private int minAge_;

    /**
     * Same DependAppBean list type that AppInfoBean uses for the apps this one needs.
     */
    private List<DependAppBean> dependentedApps_;

    /**
     * GMS设备上是否跳转Google Play
     */
    public int jumpToGpOnGMSDevice_ = 0;

    /**
     * 是否为Web应用生成桌面快捷方式
     */
    public int genShortcutForWebApp_ = 0;

    /**
     * 是否为web应用
     */
    public int webApp_ = 0;

    /**
     * gplink包名
     */
    public String gplinkPkgName_;

    /**
     * tag name.
     */
    private String tagName_;

    /**
     * 价格
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String price_;

    /**
     * 本地价格
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String localPrice_;

    /**
     * 详情页地址
     */
    private String detailPageUrl_;

    /**
     * 预约deeplink
     */
    private String deeplinkOrder_;

    /**
     * 产品ID
     */
    private String productId_;

    /**
     * 安装过滤条件
     */
    private String needInstallFilter_ = "";

    /**
     * 心愿墙回复ID
     */
    private String wishWallReplyId_;

    /**
     * 下载按钮是否可用
     */
    private boolean dldBtnEnabled = true;

    /**
     * 扩展简介
     */
    private String extIntro_;

    /**
     * 按钮是否不可点
     */
    private int btnDisable_ = 0;

    /**
     * 下载推荐地址
     */
    private String downloadRecommendUriv1_;

    private String trackId_ = null;

    /**
     * obb文件大小
     */
    @JsonField
    private long obbSize;

    private long bundleSize_;

    private List<String> tagImgUrls_;

    /**
     * 是否支持GMS
     */
    private int gmsSupportFlag_;

    /**
     * GMS链接
     */
    private String gmsUrl_;

    /**
     * 下载直达链接模式
     */
    private int linkMode_ = LINK_MODE_DEFAULT;

    /**
     * Defaults to 0, the value of APP_ANDROID.
     */
    private int maple_ = 0;

    private String referrerParam = null;

    private int buttonTextType_ = 0;

    /**
     * 家庭共享标识
     */
    private String familyShare = "0";

    /**
     * Builds a multi-line dump that starts with the runtime class name, so subclasses such as
     * BaseLocalCardBean print their own name. The 512-character initial capacity leaves room for
     * typical values before the buffer has to grow. StringBuilder writes null references as the
     * text "null", so unset fields print that way instead of failing.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(512);
        stringBuilder.append(getClass().getName());
        stringBuilder.append(" {\n\tappid_: ");
        stringBuilder.append(this.getAppid());
        stringBuilder.append("\n\ticon_: ");
        stringBuilder.append(this.getIcon());
        stringBuilder.append("\n\tgifIcon_: ");
        stringBuilder.append(this.getGifIcon());
        stringBuilder.append("\n\tname_: ");
        stringBuilder.append(this.getName());
        stringBuilder.append("\n\tintro_: ");
        stringBuilder.append(this.getIntro());
        stringBuilder.append("\n\tdetailId_: ");
        stringBuilder.append(this.getDetailId());
        stringBuilder.append("\n\tstars_: ");
        stringBuilder.append(this.stars_);
        stringBuilder.append("\n\tdownurl_: ");
        stringBuilder.append(this.downurl_);
        stringBuilder.append("\n\tpackage_: ");
        stringBuilder.append(this.getPackage());
        stringBuilder.append("\n\tsize_: ");
        // size_ prints as its plain decimal digits, for example 1048576.
        stringBuilder.append(String.valueOf(size_));
        stringBuilder.append("\n\ttrace_: ");
        stringBuilder.append(this.getTrace());
        stringBuilder.append("\n\tgmsSupportFlag_: ");
        // Appended as an int. gmsUrl_ follows as a string, so both GMS fields appear together at
        // the end.
        stringBuilder.append(this.gmsSupportFlag_);
        stringBuilder.append("\n\tgmsUrl_: ");
        stringBuilder.append(this.gmsUrl_);
        stringBuilder.append("\n}");

        return stringBuilder.toString();
    }

    /**
     * 扩展图标
     */
    private String exIcon_;

    /**
     * A structured set of icons, held separately from the plain exIcon_ string above.
     */
    private WatchVRInfoBean exIcons_;

    /**
     * Nested intent data, whose fields are described in IntentInfoBean.
     */
    private IntentInfoBean intentInfo_;

    private List<String> newLabelUrl_;
}
