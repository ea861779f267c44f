/*
 * Card data for a normal app card. It extends the distribution card bean with intro, score,
 * download-count, display-mode and view-state fields. It also defines the integer codes that
 * choose what the card's extra line shows and whether a list item is a data card or a loading row.
 * getIntro normalizes the inherited intro text, equals matches beans by app id alone, and
 * getComponentDataClass tells the card framework to parse component data into
 * NormalCardComponentData. The CUSTOM_DISPLAY_FIELD and COMPONENT_DATA_CUSTOM_DISPLAY_FIELD groups
 * share the values 0, 3, 4 and 5, so either name selects the same mode.
 */
package com.huawei.appgallery.foundation.card.base.normal.bean;

import android.text.TextUtils;
import android.view.View;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.component.NormalCardComponentData;
import com.huawei.educenter.BaseJsonBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.StringUtils;

public class NormalCardBean extends BaseDistCardBean {

    /**
     * 自定义显示字段以及相应的类型值<br>
     * 应用数第三行显示
     */
    public static final int CUSTOM_DISPLAY_FIELD_THIRD_LEVEL = 0;

    /**
     * 下载描述
     */
    public static final int CUSTOM_DISPLAY_FIELD_DOWNLOAD_DESC = 3;

    /**
     * 评分和下载描述
     */
    public static final int CUSTOM_DISPLAY_FIELD_SCORE_DOWNLOAD_DESC = 4;

    /**
     * 只显示评分
     */
    public static final int CUSTOM_DISPLAY_FIELD_SCORE = 5;

    /**
     * 标签列表
     */
    public static final int CUSTOM_DISPLAY_FIELD_TAG_LIST = 7;

    /**
     * 默认的自定义显示字段
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DEFAULT = -1;

    /**
     * 应用数第三行显示
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_THIRD_LEVEL = 0;

    /**
     * 应用数第三行显示备注
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_MEMO = 1;

    /**
     * 应用数第三行显示评分数
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE_NUM = 2;

    /**
     * 下载描述
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DOWNLOAD_DESC = 3;

    /**
     * 评分和下载描述
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE_DOWNLOAD_DESC = 4;

    /**
     * 只显示评分
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE = 5;

    /**
     * 卡片是数据展示模式
     */
    public static final int VIEW_TYPE_CARD = 0;

    /**
     * 卡片是加载更多中或加载更多失败模式
     */
    public static final int VIEW_TYPE_LOADING = 1;

    private static final long serialVersionUID = -7512213897370741820L;

    private String introPre_;

    private String score_;

    private String introSuf_;

    private String downCountDesc_;

    private String downloadRecommendUri_;

    private boolean isHideLine = false;

    /**
     * Transient, so Java serialization of the bean leaves it out and a deserialized bean has it as
     * null; the response field below is not transient and is serialized with the bean.
     */
    private transient BaseDetailRequest request;

    private BaseDetailResponse response;

    private int displayField_;

    private int position;

    @JsonField
    private String rateCount;

    private boolean isExpand;

    private long alphaTestTimestamp_;

    /**
     * Starts as VIEW_TYPE_CARD (0); VIEW_TYPE_LOADING (1) marks a loading-more or load-failed row
     * instead of a data card.
     */
    private int itemCardType = VIEW_TYPE_CARD;

    private boolean isFirstEnter = true;

    /**
     * Starts at -1, the value of COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DEFAULT, which none of the
     * named display modes use.
     */
    private int customDisplayField_ = -1;

    private boolean firstShow = false;

    /**
     * 卡片的view
     */
    private View itemContainer = null;

    @Override
    public String getIntro() {
        String intro = super.getIntro();
        // The parent's text always passes through StringUtils.normalize, so every caller of
        // getIntro gets the normalized form rather than the raw inherited value.
        intro = StringUtils.normalize(intro);
        return intro;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NormalCardBean)) {
            return false;
        } else {
            BaseCardBean cardBean = (NormalCardBean) obj;
            // A bean whose app id is null or empty never counts as equal to another bean, even one
            // that also has no app id.
            if (TextUtils.isEmpty(getAppid())) {
                return false;
            }
            return getAppid().equals(cardBean.getAppid());
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Class<? extends BaseJsonBean> getComponentDataClass() {
        return NormalCardComponentData.class;
    }
}
