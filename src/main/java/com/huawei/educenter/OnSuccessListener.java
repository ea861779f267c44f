package com.huawei.educenter;

/**
 * 执行成功时的回调接口
 */
public interface OnSuccessListener<TResult> extends com.huawei.hmf.tasks.OnSuccessListener<TResult> {
    //参数为执行完成时生成的结果
    public void onSuccess(TResult result);
}
