/*
 * Enum with two constants, CONCURRENT and SERIAL, and no behavior of its own.
 */
package com.huawei.educenter;

public enum ExecutionMode {

    CONCURRENT,

    SERIAL
}
