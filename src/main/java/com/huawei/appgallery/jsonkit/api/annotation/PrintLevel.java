/*
 * In getSafeData output, NOPRINTABLE drops a field and PRINTABLE forces it in.
 */
package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * Value of PrintPolicy.
 */
public enum PrintLevel {
    PRINTABLE,
    NOPRINTABLE
}
