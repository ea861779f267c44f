package com.huawei.educenter;

/**
 * 值提供者。
 */
public interface ValueProvider3 {
    /**
     * 获取值。
     */
    Object getValue();
}
