package com.huawei.educenter;

/**
 * 该类包含: 标记接口
 */
public interface MarkerInterface2 {
}
