/*
 * Handles a card click by opening the protocol QR code activity, passing an image URL cut from the
 * card's detail id under IMAGE_URL_KEY. A null card or an empty detail id is logged and ignored.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

public class ProtocolQrCodeClickListener implements CardEventHelper.CardClickListener {
    @Override
    public void onClick(Context context, BaseCardBean clickedCardBean) {
        if (clickedCardBean == null) {
            AppLogger.debug2("ProtocolListener", "can't start ProtocolQrCodeActivity because cardBean is null!");
            return;
        }
        String detailId = clickedCardBean.getDetailId();
        if (!TextUtils.isEmpty(detailId)) {
            // the image url follows the first '|' of the detail id
            String imgUrl = detailId.substring(detailId.indexOf("|") + 1);
            // A URL that doesn't start with http is dropped without a log entry.
            if (imgUrl.startsWith("http")) {
                ActivityRequest activityRequest = new ActivityRequest("protocol_qr_code.activity", null);
                activityRequest.getIntent().putExtra("IMAGE_URL_KEY", imgUrl);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    activityRequest.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                FragmentFactory.getInstance().startActivity(context, activityRequest);
            }
        } else {
            AppLogger.debug2("ProtocolListener", "can't start ProtocolQrCodeActivity because detailId is null!");
        }
    }
}
