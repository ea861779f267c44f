package com.huawei.educenter;

/**
 * A step that may interrupt a flow; InterrupterFactory builds one by key through its Context
 * constructor.
 */
public interface Interrupter {
}
