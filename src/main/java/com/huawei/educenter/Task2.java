package com.huawei.educenter;

/**
 * 任务类接口.
 */
public interface Task2 {
    /**
     * 任务执行
     */
    void run();
}
