package com.huawei.educenter;

/**
 * What a module offers under one name; UIModuleSpec is the kind for a page.
 */
public class ApiSpec {
}
