package com.huawei.educenter;

/**
 * ColorSpace.
 */
public enum ColorSpace {

    /**
     * sRGB color space.
     */
    SRGB,

    /**
     * Display P3 color space.
     */
    DISPLAY_P3;

}
