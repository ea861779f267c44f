/*
 * Units of LengthValue; BackgroundDrawable scales DP by density and PERCENT by free space.
 */
package com.huawei.quickcard.framework.unit;

public enum LengthUnit {
    PX, DP, PERCENT
}
