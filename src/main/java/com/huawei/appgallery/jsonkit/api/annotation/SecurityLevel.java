/*
 * A single-constant enum; getSafeData masks FieldSecurity fields without reading this level.
 */
package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * Sensitivity of a field marked with FieldSecurity.
 */
public enum SecurityLevel {
    PRIVACY
}
