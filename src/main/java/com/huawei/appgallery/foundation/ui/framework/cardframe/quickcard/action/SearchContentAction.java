/*
 * Quick card action, named Action.SearchContent, for search result cards. reportExposure first
 * reports a card exposure for the detail id and layout id, then opens the detail page for that id
 * through CardOpener. Both steps share the same guards, so a missing context or an empty detail id
 * skips the report and the navigation alike.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.action;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.CardInfo;
import com.huawei.educenter.CardOpener;
import com.huawei.educenter.ExposureUtils;
import com.huawei.educenter.ServiceTypeUtils;
import com.huawei.fastsdk.AbsQuickCardAction;

public class SearchContentAction extends AbsQuickCardAction {

    public final static String NAME = "Action.SearchContent";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 搜索卡片上报和跳转
     * @param detailId 详情ID
     * @param layoutId 卡片ID
     */
    public void reportExposure(String detailId, String layoutId){
        if(refContext == null){
            return;
        }

        if (TextUtils.isEmpty(detailId)) {
            AppLog.warn2("SearchContentAction","detailId is null");
            return;
        }

        AppLog.info2("SearchContentAction","reportExposure");


        // 1. 设置详情
        BaseCardBean detail = new BaseCardBean();
        // The bare card bean carries only the two ids the exposure report needs.
        detail.setDetailId(detailId);
        detail.setLayoutID(layoutId);

        // 3. 上报
        int serviceType = ServiceTypeUtils.getServiceType(ActivityUtil2.getActivity(refContext));
        ExposureUtils.getExposureFrame().reportCardExposure(serviceType, detail);

        //2. 搜索课程是跳转课程详情
        CardInfo appCardInfo = new CardInfo.Builder().setDetailId(detailId).build();
        // Opening runs after the report, so the exposure is sent before the page changes.
        CardOpener.openCard(refContext, appCardInfo);
    }
}
