/*
 * Four background style constants: bubble, linear, white and space.
 */
package com.huawei.educenter;

public enum BackgroundStyle {
    BUBBLE, LINEAR, WHITE, SPACE
}
