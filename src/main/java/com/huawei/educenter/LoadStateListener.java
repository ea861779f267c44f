/*
 * Callback for a load that either finishes or is cancelled.
 */
package com.huawei.educenter;

public interface LoadStateListener {

    /**
     * 完成
     */
    void onFinished();

    /**
     * 取消
     */
    void onCancelled();
}
