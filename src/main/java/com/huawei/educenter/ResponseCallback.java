/*
 * Single-method callback that receives a CardDescriptor result through onResult.
 */
package com.huawei.educenter;

public interface ResponseCallback {
    void onResult(CardDescriptor cardDescriptor);
}
