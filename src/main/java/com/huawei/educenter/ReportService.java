package com.huawei.educenter;

/**
 * A codec that ServiceLocator keeps ready for its callers.
 */
public interface ReportService {
}
