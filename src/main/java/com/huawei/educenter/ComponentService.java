package com.huawei.educenter;

/**
 * A service made for a layout component by a ServiceFactory.
 */
public interface ComponentService {
}
