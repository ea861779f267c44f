/*
 * Redeclares OnSuccessListener's single method under this app's type, so it can be passed wherever
 * an OnSuccessListener is expected.
 */
package com.huawei.educenter;

/**
 * Called with a task's result when it succeeds.
 */
public interface SuccessCallback<TResult> extends com.huawei.hmf.tasks.OnSuccessListener<TResult> {
    @Override
    void onSuccess(TResult result);
}
