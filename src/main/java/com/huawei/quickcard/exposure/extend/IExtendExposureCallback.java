package com.huawei.quickcard.exposure.extend;

/**
 * Host callback told about the exposure of card items.
 */
public interface IExtendExposureCallback {
}
