package com.huawei.educenter;

/**
 * 失败回调接口，失败时会回调onFailure方法
 */
public interface FailureCallback extends com.huawei.hmf.tasks.OnFailureListener {

    /**
     * 失败时的回调方法
     *
     * @param e 失败的异常
     */
    void onFailure(Exception e);
}
