package com.huawei.educenter;

/**
 * 包含: 通用boolean回调
 */
public interface BooleanCallback {
    /**
     * 通用回调
     *
     * @param success 回调结果
     */
    void onResult(boolean success);
}
