/*
 * Quick card action, registered under the name Action.SlidingExposure, that reports an exposure
 * for one detail item of a card. reportExposure wraps the detail id in an ExposureDetail tagged
 * with the card's layout id and sends it through the exposure frame under the service type of the
 * action's activity.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.action;

import android.text.TextUtils;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetailInfo;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ExposureUtils;
import com.huawei.educenter.ServiceTypeUtils;
import com.huawei.fastsdk.AbsQuickCardAction;

public class HorizontalExposureAction extends AbsQuickCardAction {

    public final static String SLIDING_EXPOSURE = "Action.SlidingExposure";

    @Override
    public String getName() {
        return SLIDING_EXPOSURE;
    }

    /**
     * 横滑点击曝光
     * @param detailId 详情ID
     * @param layoutId 卡片ID
     */
    public void reportExposure(String detailId, String layoutId){
        // refContext comes from the base action; without it there is no activity to take a service
        // type from, so nothing is reported.
        if(refContext == null){
            return;
        }

        // A null or empty detail id is logged and dropped before any exposure object is built.
        if (TextUtils.isEmpty(detailId)) {
            AppLog.warn2("HorizontalExposureAction","detailId is null");
            return;
        }


        // 1. 设置详情
        ExposureDetailInfo info = new ExposureDetailInfo(detailId);
        ExposureDetail detail = new ExposureDetail(info);


        // 2. 设置卡片id
        detail.setLayoutId(layoutId);

        // 3. 上报
        int serviceType = ServiceTypeUtils.getServiceType(ActivityUtil2.getActivity(refContext));
        ExposureUtils.getExposureFrame().reportExposure(serviceType, detail);
    }
}
