/*
 * Single-constant enum; DEFAULT is the only value to pass.
 */
package com.huawei.educenter;

/**
 * How a card's configuration is read; DEFAULT is the only way there is.
 */
public enum ConfigSpec {
    DEFAULT
}
