/*
 * Opens the detail page that a quick card asks for, then reports the card's exposure. jumpToDetail
 * parses a JSON string into a WearBaseCardBean and drops it if it has no detail id.
 * jumpToCardBeanDetail first offers the click to CardEventHelper, and only when that declines does
 * it build an app-detail request from the detail id and package. Exposure is reported on every
 * call to jumpToCardBeanDetail, whether or not a page was started.
 */
package com.huawei.educenter.framework.quickcard.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AnalyticReport;
import com.huawei.educenter.AppConfig;
import com.huawei.educenter.CardEventHelper;
import com.huawei.educenter.ExposureUtils;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.JsonBeanParser;
import com.huawei.educenter.PageNameMapper;
import com.huawei.educenter.framework.quickcard.bean.WearBaseCardBean;
import com.huawei.quickcard.action.AbsQuickCardAction;

public class JumpDetailAction extends AbsQuickCardAction {
    public static final String NAME = "jumpdetail";
    public static final String DETAIL_ID = "detailId";
    public static final String ENTRANCE_ID = "entranceId";
    public static final String TAG = "JumpDetailAction";
    public static final int REQUEST_CODE = 256;

    /**
     * Exact, case-sensitive match; a null page name is not a match.
     */
    private boolean isChineseDic(String pageName) {
        return TextUtils.equals(pageName, "chinesedic");
    }

    /**
     * Reports the card as exposed under the code from AppConfig.getCode().
     */
    public static void calculateExpose(BaseCardBean cardInfo, Context context) {
        int code = AppConfig.getCode();
        ExposureUtils.getExposureFrame().reportExposure(code, cardInfo);
    }

    public void jumpToCardBeanDetail(Context context, WearBaseCardBean baseCardBean) {
        // A true result means the click was already consumed, so no detail activity is started
        // here.
        if (!CardEventHelper.getInstance().handleCardClick(context, baseCardBean)) {
            AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
            AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
            request.setUri(baseCardBean.getDetailId());
            request.setPkgName(baseCardBean.getPackage());
            protocol.setRequest(request);
            String pageName=PageNameMapper.parseName(baseCardBean.getDetailId());
            ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", protocol);
            // Only an Activity can start a page for a result, so other contexts use a plain start.
            // The "chinesedic" page is always started without a result, even from an activity.
            // REQUEST_CODE 256 marks the result of the others.
            if (context instanceof Activity && !isChineseDic(pageName)) {
                FragmentFactory.getInstance().startActivityForResult((Activity) context, activityRequest, REQUEST_CODE);
            } else {
                FragmentFactory.getInstance().startActivity(context, activityRequest);
            }
            // Only when the parsed page name is exactly "schooltimetable" is a channel report
            // sent, with an empty channel string.
            if (TextUtils.equals(pageName, "schooltimetable")) {
                AnalyticReport.reportChannel("");
            }
        }
        calculateExpose(baseCardBean, context);
    }

    public void jumpToDetail(Context context, String json) {
        WearBaseCardBean wearBaseCardBean = JsonBeanParser.parseJsonBean(json, WearBaseCardBean.class);
        // Unparsable JSON or a missing or empty detail id returns before click handling, so
        // nothing is opened and no exposure is reported.
        if (wearBaseCardBean == null || TextUtils.isEmpty(wearBaseCardBean.getDetailId())) {
            return;
        }
        jumpToCardBeanDetail(context, wearBaseCardBean);
    }
}
