/*
 * A data source that exposes the DataHolder its data is kept in.
 */
package com.huawei.educenter;

/**
 * A data source that keeps its data in a DataHolder.
 */
public interface HasDataHolder {
    DataHolder getDataHolder();
}
