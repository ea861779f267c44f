/*
 * Receives a request's result code and message in one call.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * Told the result code and message of a request.
 */
public interface CallBack {
    void onResult(int resultCode, String message);
}
