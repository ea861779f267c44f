package com.huawei.educenter;

/**
 * The options of a proxy.
 */
public class ProxyOptions {
}
