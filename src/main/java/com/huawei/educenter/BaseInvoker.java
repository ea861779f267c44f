package com.huawei.educenter;

/**
 * The common type of the invokers that call methods of services.
 */
public interface BaseInvoker {
}
