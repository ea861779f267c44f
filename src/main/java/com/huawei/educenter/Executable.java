/*
 * Single-method callback contract, where implementers put the work to run in execute.
 */
package com.huawei.educenter;

/**
 * 可执行的接口
 */
public interface Executable {
    void execute();
}
