package com.huawei.educenter;

/** Base type of the key-value stores that JSON objects are read into. */
public interface BaseStore {
}
