/*
 * Handles a card click by opening the photo-identify page. It builds an ActivityRequest under
 * "vocabulary.identify.activity" with a new PhotoIdentifyProtocol and hands it to FragmentFactory;
 * the clicked card bean is not used.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.service.learn.chinese.protocol.PhotoIdentifyProtocol;

public class PhotoIdentifyClickHandler implements CardEventHelper.CardClickListener {
    @Override
    public void onClick(Context context, BaseCardBean baseCardBean) {
        PhotoIdentifyProtocol photoIdentifyProtocol = new PhotoIdentifyProtocol();
        ActivityRequest activityRequest = new ActivityRequest("vocabulary.identify.activity", photoIdentifyProtocol);
        FragmentFactory.getInstance().startActivity(context,activityRequest);
    }
}
