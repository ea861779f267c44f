package com.huawei.hianalytics;

/**
 * Settings of one data type of an analytics instance (operation, maintenance, preinstall or
 * differential privacy).
 */
public class InstDataConfig {
}
