package com.huawei.educenter;

/**
 * 标记接口
 */
public interface ModuleMarker {
}
