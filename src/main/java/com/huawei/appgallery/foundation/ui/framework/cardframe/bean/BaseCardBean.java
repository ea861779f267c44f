/*
 * Holds the data of one card in a card list, on top of CardBean, with detail-page, disclaimer and
 * view-type flags kept as plain int fields that take the constants below as their values.
 * LayoutData in BaseDetailResponse creates one instance per dataList entry and calls setAnchorId
 * with the layout's anchor before fromJson fills the rest. getIcon, which prefers the animated
 * icon, is also what toString prints as icon_.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public class BaseCardBean extends CardBean
{
    public static final int DETAIL_TYPE_DEFAULT = 0;    //默认
    public static final int DETAIL_TYPE_DIALOG = 1;

    public static final int DETAIL_TYPE_FAST_APP = 3;

    public static final int DETAIL_TYPE_WEB_VIEW = 103;

    // 是否显示免责声明。
    public static final int NOT_SHOW_DISCLAIMER = 0;

    public static final int SHOW_DISCLAIMER = 1;

    public static final int VIEW_TYPE_CARD = 0;
    public static final int VIEW_TYPE_LOADING = 1;
    @JsonField
    private String anchorId;
    private String hostUri;

    private int isGradeAdapt_ = 1;
    private String appDetailId_ = "";
    private int targetSDK_ = 0;
    private int nonAdaptType_ = 0;
    private String nonAdaptIcon_;
    private String nonAdaptDesc_;
    public String showDetailUrl_;
    public int detailType_ = DETAIL_TYPE_DEFAULT;
    /**
     * 是否显示免责声明。
     */
    public int showDisclaimer_ = NOT_SHOW_DISCLAIMER;

    /**
     * Only VIEW_TYPE_CARD and VIEW_TYPE_LOADING are defined for this field, and it starts as a
     * normal card.
     */
    private int itemCardType = VIEW_TYPE_CARD;  // 0表示普通卡片，1为loading占位卡片

    private String trace;
    @JsonField
    private String webAppRemarks;
    private String stayTimeKey;
    private String anchor = "";
    private String landscapeIcon_;
    private String directory_;
    private String multiUri_;
    private int displayTitle_;
    private String fastAppIcon_;

    private String adTagInfo_;
    private String appid_;
    private String statValue_;//统计值
    private String statKey_;   //应用的统计ID

    private String deepLink_;

    private int detailStyle_;
    private int downUrlType_;
    private List<String> labelUrl_;
    private String localValue;

    private String memo_;

    private int pinned_;

    public String getAnchor() {
        return anchor;
    }

    public String getAppid() {
        return appid_;
    }

    public String getDeepLink() {
        return deepLink_;
    }

    public String getTrace() {
        return trace;
    }

    /**
     * LayoutData.parseDataList calls this on every new BaseCardBean before filling it from JSON,
     * so all cards of one layout carry that layout's anchorId.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Falls back to the CardBean icon when the gif icon is null or empty. With gifIcon "" and a
     * static icon set, the static one is returned; any non-empty gif wins.
     */
    @Override
    public String getIcon() {
        if (TextUtils.isEmpty(getGifIcon()))
            return super.getIcon();
        else
            return getGifIcon();
    }

    /**
     * Prints identity and detail fields for logging. The 128 given to StringBuilder is only an
     * initial capacity, and longer output grows the buffer.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append(this.getClass().getName()).append(" {\n\tappid_: ").append(appid_);
        builder.append("\n\ticon_: ").append(getIcon());
        builder.append("\n\tgifIcon_: ").append(getGifIcon());
        builder.append("\n\tname_: ").append(getName());
        builder.append("\n\tintro_: ").append(getIntro());
        builder.append("\n\tdetailId_: ").append(getDetailId());
        builder.append("\n\tpackage_: ").append(getPackage());
        builder.append("\nshowDisclaimer_:").append(showDisclaimer_);
        builder.append("\ndetailType_:").append(detailType_);
        builder.append("\nshowDetailUrl_:").append(showDetailUrl_);
        builder.append("\n}");
        return builder.toString();
    }

}
