/*
 * Sends each exposure as its own upload. The detail goes into a one-element list, then into an
 * ExposureBean with the process session id; the bean's JSON becomes the exposure field of an
 * ExposureRequestBean, which RequestSender sends. A card bean is first turned into a detail from
 * its detail id and layout id. Only a reply with code OK adds to the exposure counts of the sent
 * details.
 */
package com.huawei.educenter;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetailInfo;
import com.huawei.appgallery.exposureframe.exposureframe.impl.bean.ExposureBean;
import com.huawei.appgallery.exposureframe.exposureframe.impl.bean.ExposureRequestBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends each reported exposure to the server as one client.uploadExposure request.
 */
public class ExposureManager implements IExposureFrame {
    private static final String TAG = "ExposureManager";

    /**
     * One id per process, so the server can group the uploads of a run.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    @Override
    public void report(int serviceType, ExposureDetail detail) {
        // Same as reportExposure with a detail.
        reportExposure(serviceType, detail);
    }

    @Override
    public void reportExposure(int serviceType, ExposureDetail detail) {
        List<ExposureDetail> details = new ArrayList<>();
        details.add(detail);
        ExposureBean bean = new ExposureBean();
        bean.setExposureDetailList(details);
        bean.setSessionId(SESSION_ID);
        ExposureRequestBean request = new ExposureRequestBean();
        request.setServiceType(serviceType);
        try {
            // If the bean cannot be written as JSON, the exposure is logged and dropped; nothing
            // is sent or counted.
            request.setExposure(bean.toJson());
        } catch (IllegalAccessException e) {
            ExposureLogger.LOGGER.w(TAG, "can not write exposure: " + e.getMessage());
            return;
        }
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A reply that is not OK leaves the counts unchanged, and nothing here tries the
                // upload again.
                if (responseBean.getResponseCode() == ResponseBean.OK) {
                    ExposureUtils.countExposureTimes(details);
                }
            }
        });
    }

    @Override
    public void reportExposure(int serviceType, BaseCardBean cardBean) {
        // The detail carries only the card's detail id and its layout id.
        ExposureDetail detail = new ExposureDetail(new ExposureDetailInfo(cardBean.getDetailId()));
        detail.setLayoutId(cardBean.getLayoutID());
        reportExposure(serviceType, detail);
    }

    @Override
    public void reportCardExposure(int serviceType, BaseCardBean cardBean) {
        // Card exposures take the same path as plain card bean exposures.
        reportExposure(serviceType, cardBean);
    }
}
