/*
 * Four priority levels, with ordinals rising from IMMEDIATE (0) to LOW (3).
 */
package com.huawei.educenter;

public enum  PriorityLevel {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
