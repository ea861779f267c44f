package com.huawei.educenter;

/**
 * Settings that an exposure upload is made with.
 */
public class ExposureConfig {
}
