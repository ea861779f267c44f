package com.huawei.educenter;

/**
 * The model that tells the app it supports the compat modes.
 */
public class CompatModeSupport extends BaseModel {
}
