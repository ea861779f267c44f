package com.huawei.educenter;

/**
 * The platform's services for the layout engine; a registered one replaces the built-in ones.
 */
public interface PlatformService {
}
