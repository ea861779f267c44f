/*
 * Five constants naming which border sides a setting applies to.
 */
package com.huawei.educenter;

/**
 * A side of a border, or all of them.
 */
public enum BorderSide {
    ALL, LEFT, TOP, RIGHT, BOTTOM
}
