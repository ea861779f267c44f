package com.huawei.educenter;

/**
 * Image type of pic
 *
 */
public enum PicType {
    /**
     * Dynamic gif
     */
    PIC_TYPE_GIF,

    /**
     * Static picture
     */
    PIC_TYPE_IMG
}
