package com.huawei.educenter;

/**
 * The value that a CSS keyword stands for.
 */
public abstract class ValueToken {
}
