package com.huawei.educenter;

/**
 * 监听器.
 */
public interface BooleanListener2 {
    /**
     * 获取发生变化的Boolean值
     *
     * @param value Boolean值
     */
    void onChanged(boolean value);
}
