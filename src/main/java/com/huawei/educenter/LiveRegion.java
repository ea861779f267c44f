/*
 * Mirrors the three accessibility live region modes, from none to assertive.
 */
package com.huawei.educenter;

/**
 * How a card component announces its changes to accessibility services.
 */
public enum LiveRegion {
    NONE, POLITE, ASSERTIVE
}
