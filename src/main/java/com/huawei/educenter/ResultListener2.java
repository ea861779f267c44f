/*
 * Callback interface that receives one CallbackResult through onResult.
 */
package com.huawei.educenter;

public interface ResultListener2 {
    void onResult(CallbackResult result);
}
