package com.huawei.quickcard.framework;

/**
 * A component whose methods card scripts may call.
 */
public interface IComponentFunction {
}
