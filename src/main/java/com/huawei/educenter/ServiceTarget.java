package com.huawei.educenter;

/**
 * A service whose methods a ServiceInvoker2 calls.
 */
public interface ServiceTarget {
}
