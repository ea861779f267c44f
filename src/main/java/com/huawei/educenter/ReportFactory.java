/*
 * Declares a factory that builds a Report from four int values and one long value.
 */
package com.huawei.educenter;

public interface ReportFactory {
    Report createReport(int openId, int openToken, int score, int code, long extra);
}
