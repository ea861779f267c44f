/*
 * Receives one request's outcome as a ResponseInfo through onSuccess or onFailure.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * Told the outcome of one acceleration request. On failure the info carries the result code and
 * message.
 */
public interface AccelerationCallBack {
    void onSuccess(ResponseInfo info);

    void onFailure(ResponseInfo info);
}
