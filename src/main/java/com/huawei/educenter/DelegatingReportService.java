/*
 * Implements ReportService and only keeps the ReportDelegate it is constructed with.
 */
package com.huawei.educenter;

/**
 * The fallback codec of ServiceLocator: hands its work to a delegate.
 */
public class DelegatingReportService implements ReportService {
    private final ReportDelegate delegate;

    public DelegatingReportService(ReportDelegate delegate) {
        this.delegate = delegate;
    }
}
