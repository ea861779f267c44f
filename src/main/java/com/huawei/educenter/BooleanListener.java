package com.huawei.educenter;

/**
 * 用于接收布尔值变化通知的接口
 */
public interface BooleanListener {
    /**
     * 当布尔值已更改时调用
     *
     * @param value 变更后值
     */
    void onChanged(boolean value);
}
