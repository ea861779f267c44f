/*
 * Handles a card click by starting the free_dialogue.activity request through FragmentFactory,
 * with a null second argument, then starting a SessionReporter session.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

public class FreeDialogueCardClickListener implements CardEventHelper.CardClickListener {
    @Override
    public void onClick(Context context, BaseCardBean data) {
        ActivityRequest request = new ActivityRequest("free_dialogue.activity", null);
        FragmentFactory.getInstance().startActivity(context, request);
        SessionReporter.startSession();
    }
}
