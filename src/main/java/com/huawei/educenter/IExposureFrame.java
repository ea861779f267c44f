/*
 * Exposure-reporting service. Each method takes the service type that the report belongs to,
 * together with either a prepared ExposureDetail or a card bean.
 */
package com.huawei.educenter;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * The service of the "ExposureFrame" module: uploads card exposures for a service type.
 */
public interface IExposureFrame {
    void report(int serviceType, ExposureDetail detail);

    void reportExposure(int serviceType, ExposureDetail detail);

    /**
     * Reports one exposure of the card's detail id under its layout id.
     */
    void reportExposure(int serviceType, BaseCardBean cardBean);

    void reportCardExposure(int serviceType, BaseCardBean cardBean);
}
