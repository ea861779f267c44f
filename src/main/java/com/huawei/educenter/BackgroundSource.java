/*
 * A single-method contract that gives the picture's address to whatever loads backgrounds.
 */
package com.huawei.educenter;

/**
 * Where a background picture is loaded from.
 */
public interface BackgroundSource {
    String getUrl();
}
