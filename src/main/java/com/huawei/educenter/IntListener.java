/*
 * Callback that receives a progress value as a single int, with no range enforced here.
 */
package com.huawei.educenter;

public interface IntListener {
    void onProgress(int i);
}
