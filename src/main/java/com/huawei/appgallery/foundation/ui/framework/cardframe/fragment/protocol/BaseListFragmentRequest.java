/*
 * Carries the arguments a list fragment receives through the UI protocol: page address and title
 * settings, tab placement and selection, filter and spinner choices, refresh and search settings,
 * and analytics identifiers. Only fields are declared, some with a starting value: pageLevel
 * starts as "secondarypage", tabStyle as HOME_TAB and isSelected as true, while every other
 * boolean starts false.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.educenter.TitleInfo;
import com.huawei.educenter.TabStyle;

import java.util.List;

/**
 * Implementing the UiProtocol argument type lets an instance serve as the request held by
 * BaseListFragmentProtocol.
 */
public class BaseListFragmentRequest implements UiProtocol.ArgsParam {
    private boolean supportNetwrokCache;
    private String uri;// 应用内跳转的uri
    private String title; // show积分 标题
    private String titleType; // 标题样式 积分，礼品，资讯，

    private TitleInfo titleInfo;// 标题对象

    /**
     * 页面容器等级，用于区别当前容器的使用场景。
     */
    private String pageLevel ="secondarypage";
    private boolean hasExpandLayout;
    private int eventKey;
    /**
     * 是否为TAB形式的页面，默认为否
     */
    private boolean isTabPage = false;
    /**
     * 是否需要展示首页顶部标题栏
     */
    private boolean needShowTitle = false;

    //传入不同的样式，用于不同端的tab图标展示。
    private TabStyle tabStyle = TabStyle.HOME_TAB;
    private String defaultSubTabId;

    /**
     * 该Fragment是否处在当前TAB页
     */
    private boolean isSelected = true;

    /**
     * 该Fragment位于tab第几页
     */
    private int fragmentID;

    private SpinnerInfo spinnerInfo;
    private SpinnerItem spinnerItem;
    /**
     * Filter switch state for the page, the same type that FilterDataLayout draws, caches and
     * applies.
     */
    private BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    /**
     * TAB信息
     */
    private List<StartupResponse.TabInfo> tabInfo;

    // ASI服务调用唯一标识，消息头trace-id上需要设置
    private String traceId;
    /**
     * 自定义相关字段
     */
    private String eventValue;

    private boolean showDefaultTitle;

    /**
     * 下拉刷新Item Id， 0：不支持下拉刷新 大于0：大于0的支持，0是列表中可能出现的位置(小于1时不支持下拉)
     */
    private int swipeDownRefresh;

    private int style;
    private String css;
    private String returnTabId;

    /**
     * 作为跳转闭环的tabId，主要用于刷新tab时寻找依据
     */
    private String realTabId;
    private String origTabId;
    /**
     * 一级分类Tab的Id
     */
    private String cssSelector;
    /**
     * 服务端：页面埋点id
     */
    private String analyticID;
    private BaseDetailResponse.ShareInfo shareInfo;

    /**
     * 教育增加资讯相关的tab，该字段用于确认是否需要请求资讯数据
     */
    private boolean isRefresh;


    /**
     * 全局搜索的uri
     */
    private String searchSchema;

    /**
     * 全局搜索推荐的uri
     */
    private String searchRecommendUri;

    /**
     * 全局搜索Titlebar的statKey
     */
    private String statKey;

    /**
     * Actionbar marginTop
     */
    private int marginTop;
}
