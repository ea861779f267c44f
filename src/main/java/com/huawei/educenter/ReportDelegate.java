package com.huawei.educenter;

/**
 * What DelegatingReportService hands its work to.
 */
public class ReportDelegate {
}
