package com.huawei.educenter;

/**
 * A source of layout data.
 */
public interface DataSource3 {
}
