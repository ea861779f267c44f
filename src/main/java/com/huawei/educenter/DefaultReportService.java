package com.huawei.educenter;

/**
 * The primary codec of ServiceLocator.
 */
public class DefaultReportService implements ReportService {
}
