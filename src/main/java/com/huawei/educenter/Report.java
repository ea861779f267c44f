package com.huawei.educenter;

/**
 * One report that a ReportFactory makes from the ids, score and code it is given.
 */
public class Report {
}
