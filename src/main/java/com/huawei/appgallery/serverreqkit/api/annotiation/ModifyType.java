/*
 * Two actions only; each marked field carries exactly one of them.
 */
package com.huawei.appgallery.serverreqkit.api.annotiation;

/**
 * What a registered request bean does with a marked field: COMMON adds it to every request body,
 * REMOVE drops it from the bodies of the requests it applies to.
 */
public enum ModifyType {
    COMMON,
    REMOVE
}
