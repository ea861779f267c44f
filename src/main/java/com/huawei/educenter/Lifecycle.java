/*
 * Declares start and stop callbacks with no arguments or results.
 */
package com.huawei.educenter;

public interface Lifecycle {
    /**
     * 创建生命周期。
     */
    void start();

    /**
     * 销毁生命周期。
     */
    void stop();
}
