package com.huawei.educenter;

/**
 * 定义一个接口，用于在任务完成后接收回调
 */
public interface TaskCompleteCallback<TResult> {
    //当任务完成时调用该方法
    void onTaskComplete(StreamObserver<TResult> task);
}
