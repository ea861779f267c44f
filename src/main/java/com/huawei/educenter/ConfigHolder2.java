/*
 * Keeps one camera configuration object, set at construction.
 */
package com.huawei.educenter;

import androidx.camera.camera2.internal.a0;

public final class ConfigHolder2 {

    private final a0 config;

    public ConfigHolder2(a0 config) {
        this.config = config;
    }
}
