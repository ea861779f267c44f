/*
 * Card click handler: it builds a scene-list request from the card's detail id and opens the
 * activity registered as "gradlecategory.activity" through FragmentFactory.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.service.aienglish.scenario.phase.SceneListActivityProtocol;

/**
 * Opens the speaking practice's categories ("gradlecategory.activity") for a card whose detail id
 * is "gradlecategory|<entrance id>".
 */
public class GradleCategoryClickHandler implements CardEventHelper.CardClickListener {
    @Override
    public void onClick(Context context, BaseCardBean cardBean) {
        String detailId = cardBean.getDetailId();
        SceneListActivityProtocol protocol = new SceneListActivityProtocol();
        SceneListActivityProtocol.Request request = new SceneListActivityProtocol.Request();
        request.setDetailId(detailId);
        // The entrance id is the text after the first '|', so "gradlecategory|42" gives "42"; with
        // no '|' present, indexOf returns -1 and the whole detail id is used.
        request.setEntranceId(detailId.substring(detailId.indexOf('|') + 1));
        protocol.setRequest(request);
        FragmentFactory.getInstance().startActivity(context, new ActivityRequest("gradlecategory.activity", protocol));
    }
}
