package com.huawei.educenter;

/**
 * A load that a BaseLoader starts.
 */
public interface LoadTask {
}
