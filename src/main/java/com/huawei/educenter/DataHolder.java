package com.huawei.educenter;

/**
 * Holds the data of a layout data source.
 */
public interface DataHolder {
}
