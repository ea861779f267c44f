/*
 * Handles a card click by logging an analytics event and opening the module selection page. The
 * card bean's detail id goes into a ModuleSelectActivityProtocal request, which is wrapped with
 * the page name in an ActivityRequest and started through FragmentFactory.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.service.learn.eng.activity.ModuleSelectActivityProtocal;

import java.util.LinkedHashMap;

/**
 * 跳转模块选择页面行为实现类.
 *
 */
public class ModuleSelectAction implements CardEventHelper.CardClickListener {
    @Override
    public void onClick(Context context, BaseCardBean baseCardBean) {
        // The event is reported with an empty parameter map before navigation starts.
        AnalyticsReporter.onEvent("11151201", new LinkedHashMap<>());
        ModuleSelectActivityProtocal protocalParam = new ModuleSelectActivityProtocal();
        ModuleSelectActivityProtocal.Request request = new ModuleSelectActivityProtocal.Request();
        request.setDetailId(baseCardBean.getDetailId());
        protocalParam.setRequest(request);
        // The target page is looked up by this name, and the detail id comes from the card bean.
        ActivityRequest activityRequest = new ActivityRequest("eng_scenecategoryv2.activity", protocalParam);
        FragmentFactory.getInstance().startActivity(context, activityRequest);
    }
}
