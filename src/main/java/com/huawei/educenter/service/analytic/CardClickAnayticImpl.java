/*
 * Reports a detail analytics event with the clicked card's id; a null card or an empty id gives no
 * report, and the context is not used.
 */
package com.huawei.educenter.service.analytic;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.educenter.AnalyticReport;
import com.huawei.educenter.CardClickAnalytic;
import com.huawei.educenter.CardInfo;

public class CardClickAnayticImpl implements CardClickAnalytic {
    @Override
    public void onCardClick(Context context, CardInfo listCardInfo) {
        if (listCardInfo != null && !TextUtils.isEmpty(listCardInfo.getId())) {
            AnalyticReport.reportDetail(listCardInfo.getId());
        }
    }
}
