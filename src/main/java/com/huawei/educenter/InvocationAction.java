package com.huawei.educenter;

/**
 * The action that an ActionInvocation carries; its toString describes it.
 */
public interface InvocationAction {
}
